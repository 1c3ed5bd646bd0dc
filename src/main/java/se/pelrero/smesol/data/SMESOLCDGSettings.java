/*
 * Holds the queue, prompt, overflow and limit settings of one group as mutable fields, on top of
 * the shared fields of SMESOLSettings. Callers either use the plain getters and setters or fill an
 * instance through the nested Builder. The Builder creates one instance up front, each chained
 * call writes a field into it through a setter, and build hands that same instance out. Some
 * Builder calls reach setters that are not declared here and so must be inherited from the
 * superclass chain.
 */
package se.pelrero.smesol.data;

import java.io.Serializable;
import java.util.List;

import se.pelrero.smesol.entities.NotificationReceiver;

public class SMESOLCDGSettings extends SMESOLSettings implements Serializable {
	/**
	 * Fixed so that serialized instances still deserialize after recompiling, as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = -3017734594213949562L;
	private String featureCode;
	private String forwardNrWhenNoAgentsLoggedIn;
	private String noAgentsOverflowAction;
	private String overflowAction;
	private String preferredNumberType;
	private String queueAlgorithm;
	/**
	 * The int settings default to 0 until set, so an instance from new or builder() reports zero
	 * agents, calls and wait time unless these are filled in.
	 */
	private int concurrentAgentsPerDistribution;
	private String greetingPromptId;
	private String queuePromptId;
	private String closedPromptId;
	/**
	 * The two flags are Boolean wrappers and start as null, so a caller that unboxes the result of
	 * isGreetingPromptIsActive or isProgressPromptIsActive into a boolean throws
	 * NullPointerException before a value is set.
	 */
	private Boolean greetingPromptIsActive;
	private Boolean progressPromptIsActive;
	private String noAgentIvrPromptId;
	private String queueIsFullIvrPromptId;
	private int maxCallsOnWait;
	private int maxCallWaitTime;

	/**
	 * The name is not part of the toString output and has no Builder method, so it can only be set
	 * through setName.
	 */
	private String name;

	@Override
	public String toString() {
		// Prints only the fields declared in this class; name and every superclass field are
		// absent, and null strings appear as 'null' inside the quotes.
		return "SMESOLCDGSettings{" +
				"featureCode='" + featureCode + '\'' +
				", forwardNrWhenNoAgentsLoggedIn='" + forwardNrWhenNoAgentsLoggedIn + '\'' +
				", noAgentsOverflowAction='" + noAgentsOverflowAction + '\'' +
				", overflowAction='" + overflowAction + '\'' +
				", preferredNumberType='" + preferredNumberType + '\'' +
				", queueAlgorithm='" + queueAlgorithm + '\'' +
				", concurrentAgentsPerDistribution=" + concurrentAgentsPerDistribution +
				", greetingPromptId='" + greetingPromptId + '\'' +
				", queuePromptId='" + queuePromptId + '\'' +
				", closedPromptId='" + closedPromptId + '\'' +
				", greetingPromptIsActive=" + greetingPromptIsActive +
				", progressPromptIsActive=" + progressPromptIsActive +
				", noAgentIvrPromptId='" + noAgentIvrPromptId + '\'' +
				", maxCallsOnWait=" + maxCallsOnWait +
				", maxCallWaitTime=" + maxCallWaitTime +
				", queueIsFullIvrPromptId='" + queueIsFullIvrPromptId + '\'' +
				'}';
	}

	/**
	 * Each call returns a fresh Builder, which in turn wraps a fresh settings instance, so
	 * separate chains never share state.
	 */
	public static Builder builder() {
		return new Builder();
	}

	public String getFeatureCode() {
		return featureCode;
	}

	public void setFeatureCode(String featureCode) {
		this.featureCode = featureCode;
	}

	public String getForwardNrWhenNoAgentsLoggedIn() {
		return forwardNrWhenNoAgentsLoggedIn;
	}

	public void setForwardNrWhenNoAgentsLoggedIn(String forwardNrWhenNoAgentsLoggedIn) {
		this.forwardNrWhenNoAgentsLoggedIn = forwardNrWhenNoAgentsLoggedIn;
	}

	public String getNoAgentsOverflowAction() {
		return noAgentsOverflowAction;
	}

	public void setNoAgentsOverflowAction(String noAgentsOverflowAction) {
		this.noAgentsOverflowAction = noAgentsOverflowAction;
	}

	public String getOverflowAction() {
		return overflowAction;
	}

	public void setOverflowAction(String overflowAction) {
		this.overflowAction = overflowAction;
	}

	public String getPreferredNumberType() {
		return preferredNumberType;
	}

	public void setPreferredNumberType(String preferredNumberType) {
		this.preferredNumberType = preferredNumberType;
	}

	public String getQueueAlgorithm() {
		return queueAlgorithm;
	}

	public void setQueueAlgorithm(String queueAlgorithm) {
		this.queueAlgorithm = queueAlgorithm;
	}

	public int getConcurrentAgentsPerDistribution() {
		return concurrentAgentsPerDistribution;
	}

	public void setConcurrentAgentsPerDistribution(int concurrentAgentsPerDistribution) {
		this.concurrentAgentsPerDistribution = concurrentAgentsPerDistribution;
	}

	public String getGreetingPromptId() {
		return greetingPromptId;
	}

	public void setGreetingPromptId(String greetingPromptId) {
		this.greetingPromptId = greetingPromptId;
	}

	public String getQueuePromptId() {
		return queuePromptId;
	}

	public void setQueuePromptId(String queuePromptId) {
		this.queuePromptId = queuePromptId;
	}

	/**
	 * Overrides the superclass accessor, so code that holds this object as SMESOLSettings reads
	 * the closedPromptId field declared here.
	 */
	@Override
	public String getClosedPromptId() {
		return closedPromptId;
	}

	@Override
	public void setClosedPromptId(String closedPromptId) {
		this.closedPromptId = closedPromptId;
	}

	/**
	 * Returns the wrapper itself, so the three states true, false and null (never set) stay
	 * distinguishable to the caller.
	 */
	public Boolean isGreetingPromptIsActive() {
		return greetingPromptIsActive;
	}

	public void setGreetingPromptIsActive(Boolean greetingPromptIsActive) {
		this.greetingPromptIsActive = greetingPromptIsActive;
	}

	public Boolean isProgressPromptIsActive() {
		return progressPromptIsActive;
	}

	public void setProgressPromptIsActive(Boolean progressPromptIsActive) {
		this.progressPromptIsActive = progressPromptIsActive;
	}

	public String getNoAgentIvrPromptId() {
		return noAgentIvrPromptId;
	}

	public void setNoAgentIvrPromptId(String noAgentIvrPromptId) {
		this.noAgentIvrPromptId = noAgentIvrPromptId;
	}

	public String getQueueIsFullIvrPromptId() {
		return queueIsFullIvrPromptId;
	}

	public void setQueueIsFullIvrPromptId(String queueIsFullIvrPromptId) {
		this.queueIsFullIvrPromptId = queueIsFullIvrPromptId;
	}

	public int getMaxCallsOnWait() {
		return maxCallsOnWait;
	}

	public void setMaxCallsOnWait(int maxCallsOnWait) {
		this.maxCallsOnWait = maxCallsOnWait;
	}

	public int getMaxCallWaitTime() {
		return maxCallWaitTime;
	}

	public void setMaxCallWaitTime(int maxCallWaitTime) {
		this.maxCallWaitTime = maxCallWaitTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Fills a single settings object step by step; each method returns this so calls can be
	 * chained, and a later call for the same field overwrites the earlier value. There are no
	 * Builder methods for the greeting, queue, closed and no-agent prompt ids, maxCallWaitTime or
	 * name; these stay null or 0 unless set on the built object.
	 */
	public static class Builder {
		/**
		 * Created once in the constructor and never replaced, so every chained call and build work
		 * on this one object.
		 */
		private SMESOLCDGSettings settings;

		public Builder() {
			this.settings = new SMESOLCDGSettings();
		}

		public Builder featureCode(String featureCode) {
			this.settings.setFeatureCode(featureCode);
			return this;
		}

		/**
		 * setForwardNrOnOverflow is not declared in this class, so the value goes into state held
		 * by the superclass.
		 */
		public Builder forwardNrOnOverflow(String forwardNrOnOverflow) {
			this.settings.setForwardNrOnOverflow(forwardNrOnOverflow);
			return this;
		}

		public Builder forwardNrWhenNoAgentsLoggedIn(String forwardNrWhenNoAgentsLoggedIn) {
			this.settings.setForwardNrWhenNoAgentsLoggedIn(forwardNrWhenNoAgentsLoggedIn);
			return this;
		}

		public Builder noAgentsOverflowAction(String noAgentsOverflowAction) {
			this.settings.setNoAgentsOverflowAction(noAgentsOverflowAction);
			return this;
		}

		public Builder queueAlgorithm(String queueAlgorithm) {
			this.settings.setQueueAlgorithm(queueAlgorithm);
			return this;
		}

		public Builder queueIsClosedOverflowAction(String queueIsClosedOverflowAction) {
			this.settings.setQueueIsClosedOverflowAction(queueIsClosedOverflowAction);
			return this;
		}

		public Builder concurrentAgentsPerDistribution(int concurrentAgentsPerDistribution) {
			this.settings.setConcurrentAgentsPerDistribution(concurrentAgentsPerDistribution);
			return this;
		}

		/**
		 * Like cdgOpen, queueIsClosed* and notificationReceivers, this writes through an inherited
		 * setter rather than a field of this class.
		 */
		public Builder scheduleActive(boolean scheduleActive) {
			this.settings.setScheduleActive(scheduleActive);
			return this;
		}

		/**
		 * Forwards to the inherited setOpen; the Builder method name differs from the setter it
		 * calls.
		 */
		public Builder cdgOpen(boolean open) {
			this.settings.setOpen(open);
			return this;
		}

		public Builder queueIsClosedTransferToNumber(String queueIsClosedTransferToNumber) {
			this.settings.setQueueIsClosedTransferToNumber(queueIsClosedTransferToNumber);
			return this;
		}

		public Builder preferredNumberType(String preferredNumberType) {
			this.settings.setPreferredNumberType(preferredNumberType);
			return this;
		}

		public Builder overflowAction(String overflowAction) {
			this.settings.setOverflowAction(overflowAction);
			return this;
		}

		/**
		 * The primitive argument is autoboxed, so a flag set through the Builder is never null,
		 * unlike a flag that was never set.
		 */
		public Builder greetingPromptIsActive(boolean greetingPromptIsActive) {
			this.settings.setGreetingPromptIsActive(greetingPromptIsActive);
			return this;
		}

		public Builder progressPromptIsActive(boolean progressPromptIsActive) {
			this.settings.setProgressPromptIsActive(progressPromptIsActive);
			return this;
		}

		/**
		 * The list reference is passed straight to the inherited setter.
		 */
		public Builder notificationReceivers(List<NotificationReceiver> notificationReceivers) {
			this.settings.setNotificationReceivers(notificationReceivers);
			return this;
		}

		public Builder queueIsFullIvrPromptId(String queueIsFullIvrPromptId) {
			this.settings.setQueueIsFullIvrPromptId(queueIsFullIvrPromptId);
			return this;
		}

		public Builder maxCallsOnWait(int maxCallsOnWait) {
			this.settings.setMaxCallsOnWait(maxCallsOnWait);
			return this;
		}

		/**
		 * Returns the same instance on each call, so calling build twice yields one shared object,
		 * and Builder calls made after build still change it.
		 */
		public SMESOLCDGSettings build() {
			return this.settings;
		}
	}
}
