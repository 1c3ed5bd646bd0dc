/*
 * Lists conference reminder lead times in minutes and turns them into localized labels, in
 * declaration order.
 */
package se.pelrero.smesol.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.pelrero.smesol.R;

public enum ConferenceReminderEnum {

    ZERO(0),
    FIVE(5),
    TEN(10),
    FIFTEEN(15),
    TWENTY(20),
    TWENTYFIVE(25),
    THIRTY(30);

    /**
     * Despite its name, this holds the minute count, not a string resource id.
     */
    int reminderStringId;

    ConferenceReminderEnum(int reminderStringId) {
        this.reminderStringId = reminderStringId;
    }

    public int getReminderStringId() {
        return reminderStringId;
    }

    public void setReminderStringId(int reminderStringId) {
        this.reminderStringId = reminderStringId;
    }

    public static ArrayList<String> getValuesAsList(Context context) {

        ArrayList<String> result = new ArrayList<>();
        List<ConferenceReminderEnum> allFreq = new ArrayList<>(Arrays.asList(ConferenceReminderEnum.values()));

        for (ConferenceReminderEnum cre : allFreq) {
            int i = cre.reminderStringId;
            // Zero uses the "none" reminder string. Other values pass their minutes as text to the
            // x_min string, so TEN gives that string formatted with "10". List index matches the
            // ordinal.
            result.add(context.getString((i == 0) ? R.string.conferencing_reminder_none : R.string.conferencing_reminder_x_min, String.valueOf(i)));
        }
        return result;
    }
}
