/*
 * Holds an agent's data: the identity fields it shares with other users, plus priority, login
 * state, services, fixed number and activity. An agent is built in one of three ways: from an
 * AgentJSON through fromJson, from a CompanyUser with a given priority, or as a field-by-field
 * copy of another Agent. CompanyUser has a matching constructor that maps an Agent back, turning
 * activity into presence name.
 */
package se.pelrero.smesol.data;

import com.google.common.collect.Sets;

import java.util.Set;

import se.pelrero.smesol.entities.AgentJSON;

public class Agent extends BaseUser {

    private int prio;
    private boolean loggedIn;
    /**
     * Starts as an empty mutable set, but fromJson and the two copying constructors replace it
     * through setServices, so it can be shared with the source object and callers should allow for
     * null as isAttendant does.
     */
    private Set<UserService> services = Sets.newHashSet();
    private String fixedNumber;
    private String activity;

    public Agent() {
    }

    /**
     * Copies fields one by one. The services set is shared with the source, not copied.
     */
    public Agent(Agent agent) {
        setUserId(agent.getUserId());
        setFirstName(agent.getFirstName());
        setLastName(agent.getLastName());
        setAdmin(agent.isAdmin());
        setLoggedIn(agent.isLoggedIn());
        setPrio(agent.getPrio());
        setTriggeringNumber(agent.getTriggeringNumber());
        setFixedNumber(agent.getFixedNumber());
        setUserType(agent.getUserType());
        setServices(agent.getServices());
        setActivity(agent.getActivity());
    }

    /**
     * The agent always starts logged out, whatever the user's state. It takes the user's presence
     * name as its activity and keeps a reference to the user's services set instead of copying it.
     */
    public Agent(CompanyUser user, int prio) {
        setUserId(user.getUserId());
        setFirstName(user.getFirstName());
        setLastName(user.getLastName());
        setPrio(prio);
        setTriggeringNumber(user.getTriggeringNumber());
        setFixedNumber(user.getFixedNumber());
        setLoggedIn(false);
        setAdmin(user.isAdmin());
        setUserType(user.getUserType());
        setServices(user.getServices());
        setActivity(user.getPresenceName());
    }

    /**
     * The JSON's MSISDN becomes the triggering number and its type becomes the user type; every
     * other field maps across to the setter with the matching name.
     */
    public static Agent fromJson(final AgentJSON json) {
        Agent agent = new Agent();
        agent.setUserId(json.getUserId());
        agent.setFirstName(json.getFirstName());
        agent.setLastName(json.getLastName());
        agent.setAdmin(json.getIsAdmin());
        agent.setLoggedIn(json.isLoggedIn());
        agent.setPrio(json.getPrio());
        agent.setTriggeringNumber(json.getMsisdn());
        agent.setFixedNumber(json.getFixedNumber());
        agent.setUserType(json.getType());
        agent.setServices(json.getServices());
        agent.setActivity(json.getActivity());
        return agent;
    }

    public int getPrio() {
        return prio;
    }

    public void setPrio(int prio) {
        this.prio = prio;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * Returns false when services is null, so a missing set is treated the same as having no
     * services.
     */
    public boolean isAttendant() {
        return services != null && services.contains(UserService.ATTENDANT);
    }

    /**
     * @param services the services to set
     */
    public void setServices(Set<UserService> services) {
        this.services = services;
    }

    /**
     * @return the services
     */
    public Set<UserService> getServices() {
        return services;
    }

    public String getFixedNumber() {
        return fixedNumber;
    }

    public void setFixedNumber(String fixedNumber) {
        this.fixedNumber = fixedNumber;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    @Override
    public String toString() {
        // Prints only prio and loggedIn itself, then appends the superclass string.
        return "Agent{" +
                "prio=" + prio +
                ", loggedIn=" + loggedIn +
                "} " + super.toString();
    }
}
