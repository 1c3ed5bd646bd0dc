/*
 * Shared state and helpers for screens that edit a schedule of either a call distribution group or
 * an auto attendant, chosen by fnrType and found by groupId. Subclasses fill the opening hours,
 * prompt, weekday, schedule name and calendar fields, while this base formats period dates and
 * times through ScheduleUtil and fills a PromptHeader with the group's icons, name and open state.
 */
package se.pelrero.smesol.fragments;

import java.util.Calendar;
import java.util.Date;

import se.pelrero.smesol.customresources.LabelValueItemView;
import se.pelrero.smesol.customresources.PromptHeader;
import se.pelrero.smesol.data.SMCdgType;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMESOLOpeningHours;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMESOLWeekday;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.util.ScheduleUtil;

public abstract class ScheduleBaseFragment extends SMESOLFragment {

    /**
     * groupId is the key into the company's CDG map or auto attendant map, and fnrType decides
     * which of the two.
     */
    protected String groupId;
    protected SMFnrType fnrType;
    protected SMESOLOpeningHours openingHours;
    protected SMESOLPrompt prompt;
    protected Calendar openStartCal;
    protected Calendar openEndCal;
    protected Calendar lunchStartCal;
    protected Calendar lunchEndCal;
    protected Calendar periodStartCal;
    protected Calendar periodEndCal;
    protected SMESOLWeekday weekday;
    protected String originalScheduleName;

    protected void setFieldInvalid(boolean b, LabelValueItemView requestUnlockEndDate) {
        // GUI placeholder
    }

    /**
     * Both formatting helpers delegate to formatter instances held by ScheduleUtil.
     */
    protected String formatPeriodDate(Date date) {
        return ScheduleUtil.dayMonthYearByLocale.format(date);
    }

    protected String formatPeriodTime(Date date) {
        return ScheduleUtil.fullhourMinuteFormat.format(date);
    }

    private boolean checkIfCurrentDayExists() {
        if (fnrType == SMFnrType.CALL_DISTRIBUTION_GROUP && smesolActionListener.getAppState().getCompany() != null && smesolActionListener.getAppState().getCompany().getCurrentDayOpeningHoursMap().containsKey(groupId)) {
            return true;
        } else if (fnrType == SMFnrType.AUTO_ATTENDANT && smesolActionListener.getAppState().getCompany() != null && smesolActionListener.getAppState().getCompany().getAaCurrentDayOpeningHoursMap().containsKey(groupId)) {
            return true;
        }
        return false;
    }

    /**
     * fnrType must be non-null, and any value other than CALL_DISTRIBUTION_GROUP is handled as an
     * auto attendant; groupId must exist in the matching company map, as the group found there is
     * used directly.
     */
    protected void initSchedulePromtHeader(final PromptHeader header) {
        if (fnrType.equals(SMFnrType.CALL_DISTRIBUTION_GROUP)) {
            SMESOLCDG cdg = appState.getCompany().getCdgMap().get(groupId);
            header.showOpenIcon();
            // An ADVANCED CDG gets the smart icon; any other type, including null, gets the plain
            // CDG icon.
            if (SMCdgType.ADVANCED.equals(cdg.getCdgType())) {
                header.showCDGSmartIcon();
            } else {
                header.showCDGIcon();
            }

            header.setText(cdg.getName(appState));
            // Both branches pass the group's isOpen flag to the lock icon.
            header.setLockIcon(cdg.isOpen());
        } else {
            SMESOLAutoAttendant aa = appState.getCompany().getAaMap().get(groupId);
            header.showOpenIcon();
            header.showAAIcon();
            header.setText(aa.getName(appState));
            header.setLockIcon(aa.isOpen());
        }
    }
}
