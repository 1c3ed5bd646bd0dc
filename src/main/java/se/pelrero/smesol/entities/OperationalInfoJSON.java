/*
 * Maps the "information" array to a list of OperationalInfoElementsJSON. The list is null when the
 * key is absent, and it is returned and set without copying. The element class is static, so Gson
 * builds each element without an OperationalInfoJSON instance.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Operational information posts (news, disturbances) published to all users.
 */
public class OperationalInfoJSON {
	@Expose
	@SerializedName("information")
	private List<OperationalInfoElementsJSON> infoElements;

	public List<OperationalInfoElementsJSON> getInfoElements() {
		return infoElements;
	}

	public void setInfoElements(List<OperationalInfoElementsJSON> infoElements) {
		this.infoElements = infoElements;
	}

	/**
	 * One post; the dates are ISO-8601 strings.
	 */
	public static class OperationalInfoElementsJSON {
		@Expose
		@SerializedName("id")
		private int id;

		@Expose
		@SerializedName("header")
		private String header;

		@Expose
		@SerializedName("body")
		private String body;

		@Expose
		@SerializedName("type")
		private String type;

		@Expose
		@SerializedName("publishDate")
		private String publishDate;

		@Expose
		@SerializedName("updated")
		private String updated;

		@Expose
		@SerializedName("endDate")
		private String endDate;

		@Expose
		@SerializedName("publisher")
		private String publisher;

		public int getId() {
			return id;
		}

		public String getHeader() {
			return header;
		}

		public String getBody() {
			return body;
		}

		public String getType() {
			return type;
		}

		public String getPublishDate() {
			return publishDate;
		}

		public String getUpdated() {
			return updated;
		}

		public String getEndDate() {
			return endDate;
		}

		public String getPublisher() {
			return publisher;
		}
	}
}
