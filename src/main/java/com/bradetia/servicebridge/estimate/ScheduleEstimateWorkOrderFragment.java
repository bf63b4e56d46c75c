/*
 * Shows a form for a job's work-order start date and time, estimated duration and summary,
 * prefilled from the job found by id. On submit it opens a dialog whose choices depend on whether
 * this device belongs to a team and whether a supervisor role is active on an SB360 backend. Every
 * choice, and cancel, is handed to the listener given to setListener, which decides what happens
 * next; without a listener the buttons do nothing further. The job id comes from saved state or
 * arguments, and the data runnable loads the job before the content view is filled.
 */
package com.bradetia.servicebridge.estimate;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.Team;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.logs.SysLog;
import com.bradetia.servicebridge.widget.AnytimeAwareDateTimeInput;
import com.bradetia.servicebridge.widget.DurationInput;

import java.time.LocalDate;
import java.time.LocalTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScheduleEstimateWorkOrderFragment
	extends StateFragment
{
	/**
	 * Forwards only the first click to the wrapped listener and ignores every later one for the
	 * life of this instance; each click, ignored or not, is logged with the given tag.
	 */
	public static class SingleClickListener
		implements View.OnClickListener
	{
		private final String _logTag;
		private final Object _logTagWho;
		
		private boolean _isListenerTriggered;
		private final View.OnClickListener _listener;
		
		public SingleClickListener(View.OnClickListener listener, Object logTagWho, String logTag)
		{
			_listener = listener;
			_logTag = logTag;
			_logTagWho = logTagWho;
		}
		
		@Override
		public void onClick(View view)
		{
			SysLog.print(_logTagWho, _logTag + "::_isListenerTriggered|" + _isListenerTriggered);
			// With a null listener nothing runs and the flag stays false, so no click is ever
			// forwarded.
			if (_listener != null && !_isListenerTriggered)
			{
				_isListenerTriggered = true;
				_listener.onClick(view);
			}
		}
	}
	
	/**
	 * Dates and times cross this interface as Joda types, while Job holds java.time values, so they
	 * are converted when the inputs are filled. A null TeamID is what the send-to-office choice
	 * passes.
	 */
	public interface ScheduleEstimateWorkOrderFragmentListener
	{
		void onCancelClicked();
		void onSubmitClicked(org.joda.time.LocalDate startDate, org.joda.time.LocalTime startTime, long durationSeconds, String summary, Long TeamID);
	}
	
	public static final String ARG_JOB_ID					= "com.bradetia.ServiceBridge.estimate.ScheduleEstimateWorkOrderFragment.ScheduleEstimateWorkOrderFragment.ARG_JOB_ID";
	
	public EditText                                 _summaryEdit;
	/**
	 * Public so a subclass can set it in its constructor; onCreate overwrites it whenever saved
	 * state holds the key or arguments are present.
	 */
	public long     								_jobId;
	private Job                                     _job;
	private ScheduleEstimateWorkOrderFragmentListener _listener;
	
	@Override
	public boolean isScrollable()
	{
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Bundle bundle = this.getArguments();
		
		// A recreated instance takes back the id it saved, also when a subclass set it in its
		// constructor. Otherwise the arguments apply, and a bundle without the key yields 0.
		if (savedInstanceState != null && savedInstanceState.containsKey(ARG_JOB_ID))
		{
			_jobId = savedInstanceState.getLong(ARG_JOB_ID);
		}
		else if (bundle != null)
		{
			_jobId = bundle.getLong(ARG_JOB_ID);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		// Saving the id lets a recreated fragment load the same job, since saved state takes
		// precedence over the arguments in onCreate.
		outState.putLong(ARG_JOB_ID, _jobId);
	}
	
	@Override
	public Runnable retrieveDataRunnable()
	{
		return new Runnable()
		{
			@Override
			public void run()
			{
				// Stays null when no job matches, in which case the inputs keep their defaults.
				_job = AppGlobal.getInstance().GC.findJob(_jobId);
			}
		};
	}
	
	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup viewGroup)
	{
		return inflater.inflate(R.layout.fragment_schedule_estimate_work_order, viewGroup, false);
	}
	
	@Override
	public void onContentViewCreated(View view)
	{
		super.onContentViewCreated(view);


		// Configure UI and listeners.
		final AnytimeAwareDateTimeInput dateTimeInput = view.findViewById(R.id.schedule_estimate_work_order_fragment_date_time_input);
		final DurationInput durationInput = view.findViewById(R.id.schedule_estimate_work_order_duration_input);
		_summaryEdit = view.findViewById(R.id.schedule_estimate_work_order_fragment_summary_edit);

		if (_job != null)
		{
			LocalDate startDate = _job.getStartDate();
			LocalTime startTime = _job.getStartTime();
			org.joda.time.LocalDate jodaDate = null;
			org.joda.time.LocalTime jodaTime = null;

			if (startDate != null)
			{
				// java.time and Joda both number months 1 to 12, so the fields copy across
				// directly.
				jodaDate = new org.joda.time.LocalDate(startDate.getYear(), startDate.getMonthValue(), startDate.getDayOfMonth());
			}

			if (startTime != null)
			{
				// Only hour and minute carry over: a start of 09:30:45 shows as 09:30.
				jodaTime = new org.joda.time.LocalTime(startTime.getHour(), startTime.getMinute());
			}

			// When the job has neither a date nor a time the input is left untouched; when it has
			// only one, the other is set to null.
			if (jodaDate != null || jodaTime != null)
			{
				dateTimeInput.setDate(jodaDate);
				dateTimeInput.setTime(jodaTime);
			}

			durationInput.setDurationSeconds(_job.getEstimatedDurationSeconds());
			_summaryEdit.setText(_job.getSummary());
		}

		view.findViewById(R.id.schedule_estimate_work_order_fragment_submit_button).setOnClickListener(
			new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					String Body;
					String Title;
					boolean DeviceAssigned = GC.DeviceTeamAssigned(); //  if the mobile device is a team member, then confirmSubmitJob should allow user to assign us to the job
					boolean SupervisorEnabled = false;

					if (GC.IsBackendSB360() && GC.SupervisorRoleEnabled())
					{
						SupervisorEnabled = true; //  if the user is a supervisor, then confirmSubmitJob should allow user to assign job to the teams we supervise
					}

					// The choice dialog appears if either flag is set; for example, a supervisor
					// whose device is not on a team gets only the send-to-office text in the body,
					// with no assign line.
					if (DeviceAssigned || SupervisorEnabled)
					{
						Title = getActivity().getString(R.string.schedule_estimate_wo_fragment_assign_dialog_title);

						Body = "";

						if (DeviceAssigned)
						{
							Body += getString(R.string.str_confirm_submit_job_assign) + "\n\n";
						}

						Body += getString(R.string.str_confirm_submit_job_send_to_office);
					}
					else
					{
						// With neither flag, the dialog is a plain message whose Submit button
						// sends to the office.
						Title = getActivity().getString(R.string.schedule_estimate_wo_fragment_submit_dialog_title);
						Body = getString(R.string.str_confirm_submit_job_just);
					}

					// Date, time, duration and summary are read from the inputs when a choice is
					// made, not when submit is tapped.
					createJobSubmitDialog(getActivity(), Title, Body, DeviceAssigned, SupervisorEnabled, new JobSubmitDialogListener()
					{
						@Override
						public void onAssignToMe()
						{
							SysLog.print(ScheduleEstimateWorkOrderFragment.this, "submitDialog::onAssignToMe()");

							if (_listener != null)
							{
								Long teamID = GC.getDeviceTeamId();
								_listener.onSubmitClicked(dateTimeInput.getDate(), dateTimeInput.getTime(), durationInput.getDurationSeconds(), _summaryEdit.getText().toString(), teamID);
							}
						}

						@Override
						public void onAssignToSupervisedTeam(long teamId)
						{
							SysLog.print(ScheduleEstimateWorkOrderFragment.this, "submitDialog::onAssignToSupervisedTeam()::teamId|" + teamId);

							if (_listener != null)
							{
								_listener.onSubmitClicked(dateTimeInput.getDate(), dateTimeInput.getTime(), durationInput.getDurationSeconds(), _summaryEdit.getText().toString(), teamId);
							}
						}

						@Override
						public void onSendToOffice()
						{
							SysLog.print(ScheduleEstimateWorkOrderFragment.this, "submitDialog::onSendToOffice()");

							if (_listener != null)
							{
								_listener.onSubmitClicked(dateTimeInput.getDate(), dateTimeInput.getTime(), durationInput.getDurationSeconds(), _summaryEdit.getText().toString(), null);
							}
						}
					}).show();
				}
			});

		// Wrapping in SingleClickListener makes cancel reach the listener at most once, even after
		// repeated taps.
		view.findViewById(R.id.schedule_estimate_work_order_fragment_cancel_button).setOnClickListener(
            new SingleClickListener(new View.OnClickListener()
            {
                    @Override
                    public void onClick(View view)
                    {
                        if (_listener != null)
                        {
                            _listener.onCancelClicked();
                        }
                    }
                }, this, "cancel_button::onClick()"));
	}
	
	public void setListener(ScheduleEstimateWorkOrderFragmentListener listener)
	{
		_listener = listener;
	}

	public interface JobSubmitDialogListener
	{
		void onAssignToMe();
		void onAssignToSupervisedTeam(long teamId);
		void onSendToOffice();
	}

	/**
	 * Builds, but does not show, the submit dialog; the caller calls show(). Labels and actions
	 * are kept in two parallel lists, so choices entry i always runs choiceActions entry i.
	 */
	private static AlertDialog createJobSubmitDialog(Activity ac, String aTitle, String aBody, boolean aShowAssignToMe, boolean aShowAssignToSupervisedTeams, final JobSubmitDialogListener aListener)
	{
		GlobalController GC = AppGlobal.getInstance().GC;
		final LayoutInflater layoutInflater = ac.getLayoutInflater();
		AlertDialog.Builder builder = new AlertDialog.Builder(ac);
		builder.setTitle(aTitle);
		// The negative button has no listener, so Cancel only closes the dialog without calling
		// aListener.
		builder.setNegativeButton(R.string.dlg_cancel, null);

		final List<String> choices = new ArrayList<>();
		final List<Runnable> choiceActions = new ArrayList<>();

		final AlertDialog dialog;

		// With no assign options there is no list: the body is a plain message and the positive
		// button sends to the office, so choiceActions stays empty.
		if (!aShowAssignToMe && !aShowAssignToSupervisedTeams)
		{
			builder.setMessage(aBody);
			builder.setPositiveButton(R.string.dlg_submit, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					aListener.onSendToOffice();
				}
			});
		}
		else
		{
			// Otherwise the message sits above a list of choices; send-to-office is always
			// present, placed after assign-to-me when that is shown.
			View body = layoutInflater.inflate(R.layout.dialog_job_submit, null, false);
			((TextView) body.findViewById(R.id.job_submit_dialog_message_text)).setText(aBody);

			if (aShowAssignToMe)
			{
				choices.add(ac.getString(R.string.str_confirm_submit_job_option_assign));
				choiceActions.add(new Runnable()
				{
					@Override
					public void run()
					{
						aListener.onAssignToMe();
					}
				});
			}

			choices.add(ac.getString(R.string.str_confirm_submit_job_option_review));
			choiceActions.add(new Runnable()
			{
				@Override
				public void run()
				{
					aListener.onSendToOffice();
				}
			});

			if (aShowAssignToSupervisedTeams)
			{
				// The supervisor team list is copied before sorting so the source list keeps its
				// order; String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
				List<Team> teams = new ArrayList<>(GC.get_TeamsCashSupervisor());
				Collections.sort(teams, new Comparator<Team>()
				{
					@Override
					public int compare(Team team1, Team team2)
					{
						return team1.getTeamName().compareTo(team2.getTeamName());
					}
				});
				for (final Team team : teams)
				{
					// Example: a device on a team that also supervises teams B and A yields
					// choices [assign to me, send to office, Assign to: A, Assign to: B], so
					// position 2 assigns team A.
					choices.add("Assign to: " + team.getTeamName());
					choiceActions.add(new Runnable()
					{
						@Override
						public void run()
						{
							SysLog.print("DIALOG: JOB confirmSubmitJob supervisor: " + team.getTeamName());
							aListener.onAssignToSupervisedTeam(team.getTeamID());
						}
					});
				}
			}

			ListView choiceListView = body.findViewById(R.id.job_submit_dialog_choice_list);
			// The adapter only renders labels; getItem and getItemId return placeholders because
			// clicks are resolved by position alone.
			choiceListView.setAdapter(new BaseAdapter()
			{
				@Override
				public int getCount()
				{
					return choices.size();
				}

				@Override
				public Object getItem(int position)
				{
					return null;
				}

				@Override
				public long getItemId(final int position)
				{
					return 0;
				}

				@Override
				public View getView(int position, View oldView, ViewGroup parent)
				{
					// Each row is inflated fresh rather than recycled from oldView.
					View view = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
					TextView textView = view.findViewById(android.R.id.text1);
					textView.setTextColor(Color.BLACK);
					textView.setText(choices.get(position));
					return view;
				}
			});
			choiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// The action is looked up at click time, so it runs the wrapped version
					// installed after create().
					choiceActions.get(position).run();
				}
			});

			builder.setView(body);
		}

		dialog = builder.create();

		// Wrap each action so it runs at most once and dismisses the dialog first.
		for (int i = 0; i < choiceActions.size(); i++)
		{
			// The wrappers need the created dialog to dismiss it, which is why they are installed
			// after builder.create() and replace the list entries in place.
			final Runnable currentAction = choiceActions.get(i);
			choiceActions.set(i, new Runnable()
			{
				private boolean _alreadyRun;

				@Override
				public void run()
				{
					if (!_alreadyRun)
					{
						_alreadyRun = true;
						// Dismissing first closes the dialog before the listener, which may pop
						// this fragment, runs; the flag keeps a second quick tap from submitting
						// twice.
						dialog.dismiss();
						currentAction.run();
					}
				}
			});
		}

		return dialog;
	}
}
