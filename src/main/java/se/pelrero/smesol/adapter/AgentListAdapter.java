/*
 * Adapts a list of Agent objects into rows. Each row shows a name, an optional priority, a
 * preferred number, a presence icon and a login switch. The name order, preferred number, current
 * user id and admin flag are read once from AppState in the constructor, so later changes to them
 * need a new adapter. Flipping the live switch passes the agent's user id, kept as the switch tag,
 * and the new state to the AgentLoginToggleListener.
 */
package se.pelrero.smesol.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.Agent;
import se.pelrero.smesol.data.PhonebookPreferedNumberEnum;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.StringUtils;

public class AgentListAdapter extends BaseAdapter {

    private CompoundButton.OnCheckedChangeListener loginSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // getView sets this tag to the agent's user id, which is what makes the String cast
            // hold.
            String uid = (String) buttonView.getTag();
            mAgentLoginToggleListener.agentLoginToggle(uid, isChecked);
        }
    };
    AgentLoginToggleListener mAgentLoginToggleListener;
    List<Agent> agents;
    boolean showPrio;
    boolean orderByFirstName;
    PhonebookPreferedNumberEnum preferedNumberEnum;
    String currentUserId;
    boolean isAdmin;

    AppState appState;

    public AgentListAdapter(AgentLoginToggleListener listener, List<Agent> agents, boolean showPrio, AppState appState) {

        mAgentLoginToggleListener = listener;
        this.agents = agents;
        this.showPrio = showPrio;
        this.orderByFirstName = PrefUtils.isShowOderByFirstName(appState);
        this.preferedNumberEnum = PrefUtils.getPhonebookPreferedNumber(appState);
        // getSmesolUser() is dereferenced directly, so the AppState must already hold a user when
        // the adapter is built.
        currentUserId = appState.getSmesolUser().getUserId();
        isAdmin = appState.getSmesolUser().isAdmin();
        this.appState = appState;
    }

    @Override
    public int getCount() {
        return agents.size();
    }

    @Override
    public Agent getItem(int i) {
        return agents.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the Agent's hashCode, so it is only as stable and unique as Agent.hashCode.
        return agents.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView = view;
        AgentViewHolder viewHolder;

        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            rowView = inflater.inflate(R.layout.cdgdetails_list_row, viewGroup, false);

            // configure view holder
            viewHolder = new AgentViewHolder(rowView);
            rowView.setTag(viewHolder);

        } else {
            viewHolder = (AgentViewHolder) rowView.getTag();
            // A recycled row still carries the listener from its last bind. Removing it before
            // setChecked keeps the rebind from firing agentLoginToggle for a change the user never
            // made.
            viewHolder.toggleLoginButton.setOnCheckedChangeListener(null);
        }

        // fill data
        Agent agent = agents.get(i);
        viewHolder.overLabel.setText(getNameToShow(agent));

        // With showPrio true, a priority of 3 is shown as "3."; setVisibility then hides the label
        // whenever its text is empty.
        if (showPrio) viewHolder.prioLabel.setText(agent.getPrio() + ".");
        setVisibility(viewHolder.prioLabel);

        viewHolder.numberLabel.setText(PhoneNumberUtil.parsePhoneNrAsString(getNumberToShow(agent), true));
        setVisibility(viewHolder.numberLabel);
        
        // The activity name is mapped to a state name, and that state name also keys the
        // availability map; both results feed fromString. A null activity skips both lookups and
        // uses GENERIC.
        SMESOLPresenceEnum presenceEnum = agent.getActivity() != null ? SMESOLPresenceEnum.fromString(appState.getTelepoPresenceNameToStateNameMap().get(agent.getActivity()),
        		appState.getTelepoPresenceStateNameToAvailableMap().get(appState.getTelepoPresenceNameToStateNameMap().get(agent.getActivity())))
                : SMESOLPresenceEnum.GENERIC;
        
        viewHolder.userIcon.setImageResource(presenceEnum.getDrawableSmallId());

        // Set toggle field
        viewHolder.toggleLoginButton.setTag(agent.getUserId());
        viewHolder.toggleLoginButton.setChecked(agent.isLoggedIn());
        viewHolder.toggleLoginButton.setOnCheckedChangeListener(loginSwitchListener);
        // The inactive switch mirrors the live switch's checked state, so whichever one is visible
        // shows the agent's login.
        viewHolder.toggleLoginButtonInactive.setChecked(viewHolder.toggleLoginButton.isChecked());

        // Only an admin, or the row of the current user, gets the live switch. Every other row
        // shows the disabled copy, so no toggle event can come from it.
        if (!isAdmin && !agent.getUserId().equals(currentUserId)) {
            viewHolder.toggleLoginButton.setVisibility(View.INVISIBLE);

            viewHolder.toggleLoginButtonInactive.setVisibility(View.VISIBLE);
            viewHolder.toggleLoginButtonInactive.setEnabled(false);

        } else {
            viewHolder.toggleLoginButton.setVisibility(View.VISIBLE);
            viewHolder.toggleLoginButtonInactive.setVisibility(View.INVISIBLE);
        }

        rowView.setClickable(true);
        return rowView;
    }

    private void setVisibility(TextView textView) {
        if (StringUtils.isNullOrEmpty(textView.getText())) textView.setVisibility(View.GONE);
        else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    private String getNameToShow(Agent agent) {

        // Falls back to the triggering number only when both names are empty. Otherwise the names
        // are joined in the preferred order, and trim removes the space left by a missing half:
        // first "Anna" with a null last name gives "Anna " and then "Anna".
        String fullname = (StringUtils.isNullOrEmpty(agent.getFirstName()) && StringUtils.isNullOrEmpty(agent.getLastName()))
                ? StringUtils.nullToEmpty(agent.getTriggeringNumber())
                : orderByFirstName ? StringUtils.nullToEmpty(agent.getFirstName()) + " " + StringUtils.nullToEmpty(agent.getLastName())
                : StringUtils.nullToEmpty(agent.getLastName()) + " " + StringUtils.nullToEmpty(agent.getFirstName());
        return fullname.trim();
    }

    private String getNumberToShow(Agent agent) {
        switch (preferedNumberEnum) {

            case MSISDN:
                // Prefers the triggering number, falls back to the fixed number, and gives "" when
                // both are missing.
                return StringUtils.notEmpty(agent.getTriggeringNumber()) ? agent.getTriggeringNumber() : StringUtils.nullToEmpty(agent.getFixedNumber());
            case FIXED:
                // Wraps whichever number is chosen in parentheses, fixed first: fixed "123" gives
                // "(123)". With neither number the result is "".
                return StringUtils.notEmpty(agent.getFixedNumber()) ? "(" + agent.getFixedNumber() + ")" : StringUtils.notEmpty(agent.getTriggeringNumber()) ? "(" + agent.getTriggeringNumber() + ")" : "";
            default:
                // Any other enum value shows no number.
                return "";
        }

    }

    /**
     * Receives the user id read from the switch tag and the switch's new checked state.
     */
    public interface AgentLoginToggleListener {
        void agentLoginToggle(String uid, boolean isChecked);
    }

    public static class AgentViewHolder {
        @BindView(R.id.prioLabel)
        TextView prioLabel;
        @BindView(R.id.overLabel)
        TextView overLabel;
        @BindView(R.id.numberLabel)
        TextView numberLabel;
        @BindView(R.id.cdg_details_toggle_login)
        SwitchCompat toggleLoginButton;
        @BindView(R.id.cdg_details_toggle_login_inactive)
        SwitchCompat toggleLoginButtonInactive;
        @BindView(R.id.current_user_prefix)
        TextView contactTypeText;
        @BindView(R.id.userIcon)
        ImageView userIcon;

        public AgentViewHolder(View v) {
            // ButterKnife fills the @BindView fields through
            // AgentListAdapter$AgentViewHolder_ViewBinding, looking each id up under v.
            ButterKnife.bind(this, v);
        }
    }
}
