/*
 * Lists conference repeat frequencies, each tied to a label string resource, and turns them into a
 * list of localized labels for a chooser.
 */
package se.pelrero.smesol.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.pelrero.smesol.R;

public enum ConferenceFreqEnum {

    NONE(R.string.conferencing_freq_never),
    DAILY(R.string.conferencing_freq_daily),
    WEEKLY(R.string.conferencing_freq_weekly),
    BIWEEKLY(R.string.conferencing_freq_biweekly),
    MONTHLY(R.string.conferencing_freq_monthly),
    YEARLY(R.string.conferencing_freq_yearly);


    int freqStringId;

    ConferenceFreqEnum(int freqStringId) {
        this.freqStringId = freqStringId;
    }

    public int getFreqStringId() {
        return freqStringId;
    }

    public void setFreqStringId(int freqStringId) {
        this.freqStringId = freqStringId;
    }

    /**
     * Resolves each label in declaration order, so list index equals ordinal. For example, index 0
     * is NONE's label and index 5 is YEARLY's, and a chosen position maps back through
     * values()[position].
     */
    public static ArrayList<String> getValuesAsList(Context context) {

        ArrayList<String> result = new ArrayList<>();
        List<ConferenceFreqEnum> allFreq = new ArrayList<>(Arrays.asList(ConferenceFreqEnum.values()));
        for (ConferenceFreqEnum cfe : allFreq) {
            result.add(context.getString(cfe.freqStringId));
        }
        return result;
    }
}
