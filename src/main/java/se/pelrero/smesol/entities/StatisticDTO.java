/*
 * Gson data holder for three queue counters: logged-in agents, free agents and calls in queue,
 * each a plain int.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatisticDTO {

    @SerializedName("numberOfLoggedInAgents")
    @Expose
    private int numberOfLoggedInAgents;
    @SerializedName("numberOfFreeAgents")
    @Expose
    private int numberOfFreeAgents;
    @SerializedName("numberOfCallsInQueue")
    @Expose
    private int numberOfCallsInQueue;

    /**
     * Declaring the three-argument constructor removes the implicit one, so this is needed for
     * Gson to use a constructor; any key missing from the JSON leaves its counter at 0.
     */
    public StatisticDTO(){}

    /**
     * The arguments are positional ints, so new StatisticDTO(5, 2, 3) means 5 logged in, 2 free
     * and 3 calls queued; swapping two of them still compiles.
     */
    public StatisticDTO(int numberOfLoggedInAgents, int numberOfFreeAgents, int numberOfCallsInQueue) {
        this.numberOfLoggedInAgents = numberOfLoggedInAgents;
        this.numberOfFreeAgents = numberOfFreeAgents;
        this.numberOfCallsInQueue = numberOfCallsInQueue;
    }

    public int getNumberOfLoggedInAgents() {
        return numberOfLoggedInAgents;
    }

    public void setNumberOfLoggedInAgents(int numberOfLoggedInAgents) {
        this.numberOfLoggedInAgents = numberOfLoggedInAgents;
    }

    public int getNumberOfFreeAgents() {
        return numberOfFreeAgents;
    }

    public void setNumberOfFreeAgents(int numberOfFreeAgents) {
        this.numberOfFreeAgents = numberOfFreeAgents;
    }

    public int getNumberOfCallsInQueue() {
        return numberOfCallsInQueue;
    }

    public void setNumberOfCallsInQueue(int numberOfCallsInQueue) {
        this.numberOfCallsInQueue = numberOfCallsInQueue;
    }
}
