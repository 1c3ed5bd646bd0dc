/*
 * Callbacks for voicemail playback and for taps on a call entry's phone number.
 */
package se.pelrero.smesol.customresources;

import se.pelrero.smesol.db.realm.CallLogEntity;

public interface CommunicationLogInterface {

    void pauseVoiceMail();
    void playVoiceMail(CallLogEntity message);

    void callItemClicked(String phoneNumber);

}
