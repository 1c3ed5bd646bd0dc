/*
 * Gson holder that maps the JSON key "agents" to a list of AgentJSON, and can also be built
 * directly around an existing list.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgentsWrapper {

    @SerializedName("agents")
    @Expose
    private List<AgentJSON> agents;

    public AgentsWrapper(List<AgentJSON> agents) {
        this.agents = agents;
    }

    public List<AgentJSON> getAgents() {
        return agents;
    }

    public void setAgents(List<AgentJSON> agents) {
        this.agents = agents;
    }
}
