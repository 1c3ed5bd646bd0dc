/*
 * Holds a handled state and a free-text note, plus an agent and a timestamp. Those last two use
 * @Expose(serialize = false), so Gson reads them from incoming JSON but omits them when this
 * object is written, and only state and note go out. The convenience constructors set the state,
 * the note or both, and set every other field to null.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.pelrero.smesol.data.HandledStatusStateEnum;

public class HandledStatus implements  Serializable {

    @Expose
    @SerializedName("state")
    private HandledStatusStateEnum state;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose(serialize = false)
    @SerializedName("agent")
    private CallLogAgent agent;
    @Expose(serialize = false)
    @SerializedName("timeStamp")
    private String timeStamp;


    public HandledStatus(){

    }

    public HandledStatus(HandledStatusStateEnum  state, String note){
        this.state = state;
        this.note = note;
        agent = null;
        timeStamp = null;
    }

    public HandledStatus(HandledStatusStateEnum  state){
        this.state = state;
        this.note = null;
        agent = null;
        timeStamp = null;
    }

    /**
     * Note-only status with a null state. Gson omits null fields unless it is configured with
     * serializeNulls, so by default only the note is written.
     */
    public HandledStatus(String note){
        this.state = null;
        this.note = note;
        agent = null;
        timeStamp = null;
    }


    public HandledStatusStateEnum getState() {
        return state;
    }

    public void setState(HandledStatusStateEnum state) {
        this.state = state;
    }

    public CallLogAgent getAgent() {
        return agent;
    }

    public void setAgent(CallLogAgent agent) {
        this.agent = agent;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
