/*
 * Shows the agents of one group as a drag-sortable list and lets the user save their priority
 * order. When the activity is created, the fragment broadcasts a fetch request. When the company
 * listener later reports the fetch or no-connection action, updateCDGAgents rebuilds the list: it
 * copies the group's agents, flags users who share a name, sorts them and numbers their priorities
 * from 1 upward. Dragging a row moves it, renumbers every priority and enables the save button.
 * Saving broadcasts the edited list with the group id and disables the button until the next drop.
 */
package se.pelrero.smesol.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.Agent;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.UiUtil;

public class SortAgentsFragment extends SMESOLFragment implements CompanyUpdateListener
{
	private static final String TAG = "SortAgentsFragment";

	private CDGAgentsListAdapter cdgAgentsListAdapter;
	private DragSortListView cdgAgentsList;
	private Shader textShader;
	private Button saveSortOrderBtn;

	private List<Agent> cdgAgents;

	private String groupId;

	private String groupName;
	
	/**
	 * The agents being edited and sent on save; after setItems the adapter holds this same list
	 * object, so drops reorder it directly.
	 */
	private List<Agent> cdgAgentsCopy = new ArrayList<Agent>();

	/**
	 * User ids of agents and company users whose names match another user's; rows for these also
	 * show the triggering number so the entries can be told apart.
	 */
	private List<String> listOfUsersIdsWithSameNames = new ArrayList<String>();
	
	List<String> userIdsWithSameName = new ArrayList<String>();

	private class CDGAgentsListAdapter extends BaseAdapter
	{
		private List<Agent> listItems;

		private Context context;

		private LayoutInflater inflater;

		public CDGAgentsListAdapter(Context context)
		{
			this.context = context;
			this.listItems = new ArrayList<Agent>();
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount()
		{
			return listItems.size();
		}

		@Override
		public Object getItem(int position)
		{
			return listItems.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The id is the position, so a row's id changes whenever it is dragged.
			return position;
		}

		public List<Agent> getItems()
		{
			return listItems;
		}

		/**
		 * Keeps the passed reference rather than a copy, so the adapter and the fragment's
		 * cdgAgentsCopy stay the same list.
		 */
		public void setItems(List<Agent> cdgAgentsCopy)
		{
			listItems = cdgAgentsCopy;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			Agent agent = listItems.get(position);

			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.sortagents_list_row, parent, false);
				holder = new ViewHolder();

				holder.prioLabel = (TextView) convertView.findViewById(R.id.sortPrioLabel);
				holder.overLabel = (TextView) convertView.findViewById(R.id.sortOverLabel);
				holder.numberLabel = (TextView) convertView.findViewById(R.id.sortNumberLabel);
				holder.userIcon = (ImageView) convertView.findViewById(R.id.userIcon);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			holder.prioLabel.setVisibility(View.VISIBLE);
			holder.prioLabel.setText(agent.getPrio() + ".");

			if (agent.getUserId().equals(appState.getSmesolUser().getUserId()))
			{
			}

			// A duplicated name gets the triggering number as a second line to tell the users
			// apart.
			if(listOfUsersIdsWithSameNames.contains(agent.getUserId()))
			{
				holder.numberLabel.setVisibility(View.VISIBLE);
				holder.numberLabel.setText(agent.getTriggeringNumber());
			}
			else
			{
				holder.numberLabel.setVisibility(View.GONE);
			}

			holder.overLabel.getPaint().setShader(textShader);
			UiUtil.setUserIcon(context, holder.userIcon, agent);

			// The name is used when either part is non-blank, ordered by the user's preference,
			// e.g. "Anna Berg" when ordering by first name, otherwise "Berg Anna"; with no usable
			// name the triggering number is shown instead.
			if ((agent.getFirstName() != null && agent.getFirstName().trim().length() != 0) || (agent.getLastName() != null && agent.getLastName().trim().length() != 0))
			{
				holder.overLabel.setText((PrefUtils.isShowOderByFirstName(appState) ) ? agent.getFirstName() + " " + agent.getLastName() : agent.getLastName() + " " + agent.getFirstName());
			}
			else
			{				
				holder.overLabel.setText(agent.getTriggeringNumber());
			}

			return convertView;
		}

	}

	static class ViewHolder
	{
		TextView prioLabel;
		TextView overLabel;
		TextView numberLabel;
		ImageView userIcon;
	}

	static class SectionViewHolder
	{
		TextView sectionHeader;
	}

	public boolean removeEnabled = false;
	public boolean sortEnabled = true;
	public boolean dragEnabled = true;

	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener()
	{
		@Override
		public void drop(int from, int to)
		{
			Agent item = (Agent) cdgAgentsListAdapter.getItem(from);

			// Remove-then-insert at the target index, e.g. A,B,C dropped from 0 to 2 gives B,C,A,
			// renumbered below to prios 1,2,3.
			cdgAgentsListAdapter.getItems().remove(from);
			cdgAgentsListAdapter.getItems().add(to, item);

			int prio = 1;

			for (int i = 0; i < cdgAgentsListAdapter.getCount(); i++)
			{
				((Agent) cdgAgentsListAdapter.getItem(i)).setPrio(prio);
				prio++;
			}

			cdgAgentsListAdapter.notifyDataSetChanged();
			// Only a drop enables saving, so an unchanged order cannot be sent.
			saveSortOrderBtn.setEnabled(true);
		}
	};
	
	@Override
	public int getAnalyticsScreenName()
	{
		return R.string.analytics_screen_title_sort_agents;
	}

	@Override
	public int getTitle()
	{
		return R.string.change_queue_algorithm_label;
	}

	// == System Callbacks ==
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The fragment must be created with an arguments bundle carrying these keys.
		groupId = getArguments().getString("EXTRA_CDG_GROUPID");
		groupName = getArguments().getString("EXTRA_CDG_GROUPNAME");
		View view = inflater.inflate(R.layout.sort_agents, container, false);

		initResources(view);
		initCGDMembersList(view);

		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		setupGradientsLongUserName();
		smesolActionListener.startProgress();
		// false asks for a fetch without forcing a refresh; the result arrives later through
		// onCompanyUpdated.
		updateData(false);
	}

	// == Init ==
	private void initResources(View view)
	{
		TextView sortTextView = (TextView) view.findViewById(R.id.sort_text);
		SpannableString sortS = new SpannableString(getString(R.string.sort_text));

		// The string resource must contain an '@'; that single character is replaced by the
		// drag-handle image, two lines wide and one line high.
		int start = sortS.toString().indexOf("@");
		Drawable image = ContextCompat.getDrawable(getActivity(), R.drawable.list_drag_small_padding);
		image.setBounds(0, 0, sortTextView.getLineHeight() * 2, sortTextView.getLineHeight());
		sortS.setSpan(new ImageSpan(image, ImageSpan.ALIGN_BOTTOM), start, start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		sortTextView.setText(sortS);		

		saveSortOrderBtn = (Button) view.findViewById(R.id.save_agents_btn);
		saveSortOrderBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				smesolActionListener.startProgress();
				// Sends cdgAgentsCopy, which already carries the dragged order and renumbered
				// prios because the adapter shares that list.
				BroadcastHelper.sendUpdateAgentsIntent(appState, cdgAgentsCopy, groupId);
				saveSortOrderBtn.setEnabled(false);
			}
		});

	}

	// == UI Actions ==
	public void updateCDGAgents()
	{
		// A missing company or group yields null, which leaves an empty list below.
		cdgAgents = (appState.getCompany() != null) ? appState.getCompany().getCdgAgentsMap().get(groupId) : null;
		cdgAgentsCopy = new ArrayList<Agent>();

		if (cdgAgents != null)
		{
			for (Agent agent : cdgAgents)
			{
				// Each agent is wrapped in a new Agent built from the company's one; only these
				// new objects are renumbered and sent.
				Agent copy = new Agent(agent);
				cdgAgentsCopy.add(copy);
			}
		}
		
		if (appState.getCompanyUsers() != null)
		{
			for (Agent agent : cdgAgentsCopy)
			{
				if (listOfUsersIdsWithSameNames.contains(agent.getUserId()))
				{
					continue;
				}

				for (CompanyUser companyUser : appState.getCompanyUsers())
				{
					// Agents are compared with every other company user. There are three matching
					// cases: both first and last names are non-empty and equal; or both first
					// names are empty and the last names are non-empty and equal; or both last
					// names are empty and the first names are non-empty and equal. The first match
					// adds both ids and stops the inner loop. Names must be non-null here, since
					// length() is called directly.
					if (!companyUser.getUserId().equals(agent.getUserId()))
					{
						if (agent.getFirstName().length() > 0 && companyUser.getFirstName().length() > 0)
						{
							if (agent.getFirstName().equals(companyUser.getFirstName()))
							{
								if (agent.getLastName().length() > 0 && companyUser.getLastName().length() > 0)
								{
									if (agent.getLastName().equals(companyUser.getLastName()))
									{
										listOfUsersIdsWithSameNames.add(agent.getUserId());
										listOfUsersIdsWithSameNames.add(companyUser.getUserId());
										break;
									}
								}
							}
						}
						if (agent.getFirstName().length() == 0 && companyUser.getFirstName().length() == 0)
						{
							if (agent.getLastName().length() > 0 && companyUser.getLastName().length() > 0)
							{
								if (agent.getLastName().equals(companyUser.getLastName()))
								{
									listOfUsersIdsWithSameNames.add(agent.getUserId());
									listOfUsersIdsWithSameNames.add(companyUser.getUserId());
									break;
								}
							}
						}
						if (agent.getLastName().length() == 0 && companyUser.getLastName().length() == 0)
						{
							if (agent.getFirstName().length() > 0 && companyUser.getFirstName().length() > 0)
							{
								if (agent.getFirstName().equals(companyUser.getFirstName()))
								{
									listOfUsersIdsWithSameNames.add(agent.getUserId());
									listOfUsersIdsWithSameNames.add(companyUser.getUserId());
									break;
								}
							}
						}
					}
				}
			}
		}
		
		// Sort the prio items
		SortUtil.sortAgentPrio(cdgAgentsCopy);

		// Priorities are rewritten as 1..n in whatever order the sort leaves, so stored values
		// 2,5,9 become 1,2,3.
		int prio = 1;
		for (Agent agent : cdgAgentsCopy)
		{
			agent.setPrio(prio);
			prio++;
		}

		cdgAgentsListAdapter.setItems(cdgAgentsCopy);
		cdgAgentsListAdapter.notifyDataSetChanged();
		
	}

	private void initCGDMembersList(View view)
	{
		// The layout's DragSortListView must use the platform list id.
		cdgAgentsList = (DragSortListView) view.findViewById(android.R.id.list);
		cdgAgentsListAdapter = new CDGAgentsListAdapter(getActivity());
		cdgAgentsList.setAdapter(cdgAgentsListAdapter);
		cdgAgentsList.setDropListener(onDrop);

	    smesolActionListener.enableSwipeWhenListView(cdgAgentsList);
	}

	// == Long Text Gradient ==
	private void setupGradientsLongUserName()
	{
		// Built once when the activity is created and applied to every row's name label to fade
		// names that are too long.
		textShader = UiUtil.getTextShaderForLongText(getResources().getDisplayMetrics(), 145, 50, ContextCompat.getColor(appState, R.color.ts_text_color), Color.WHITE);
	}

	// == Implements CompanyUpdateListener ==
	@Override
	public boolean onCompanyUpdated(String action)
	{
		// Both actions rebuild the list from what appState currently holds; returning true marks
		// the update as handled.
		if ("SMESOL_FETCH_AGENTS_WITH_COMPANY_USERS_ACTION".equals(action) || "SMESOL_SHOW_NO_CONNECTION_MESSAGE".equals(action))
		{
			updateCDGAgents();
			return true;
		}

        return false;
    }

	@Override
	public boolean updateData(boolean forceRefresh)
	{
        // Always reports true; the fetched data comes back asynchronously as a company update.
        BroadcastHelper.sendFetchAgentsAndCompanyUsersIntent(appState, groupId, forceRefresh);
        return true;
    }
}
