/*
 * A read-only Gson view of a job. status and result are separate raw strings, so a job can be
 * FINISHED with a result other than SUCCESS.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A server job started by a change: status (FINISHED when done), result (SUCCESS on success) and
 * the location of what it created.
 */
public class JobJSON {
	@Expose
	@SerializedName("status")
	private String status;

	@Expose
	@SerializedName("result")
	private String result;

	@Expose
	@SerializedName("futureLocation")
	private String futureLocation;

	public String getStatus() {
		return status;
	}

	public String getResult() {
		return result;
	}

	public String getFutureLocation() {
		return futureLocation;
	}
}
