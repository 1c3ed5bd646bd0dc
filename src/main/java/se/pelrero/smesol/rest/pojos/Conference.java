/*
 * Holds one conference meeting as exchanged in JSON through Gson: schedule, organizer, reminder
 * settings, pincode, dial-in text and a list of participants. The parameterized constructor builds
 * a meeting locally with an empty participant list, while the no-argument one leaves every field
 * null for Gson to fill. The two participant helpers walk that list and turn each participant into
 * one display string, falling back from names to formatted phone numbers and then to email.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.PhoneNumberUtil;

public class Conference implements Serializable {

  @SerializedName("id")
  @Expose
  private Integer id;
  @SerializedName("pincode")
  @Expose
  private String pincode;

  /**
   * Starts null; both display helpers loop over it directly, so it must be set, filled by Gson or
   * created by the parameterized constructor before they run, or the loop throws
   * NullPointerException.
   */
  @SerializedName("participants")
  @Expose
  private List<Participant> participants = null;
  @SerializedName("startDateTime")
  @Expose
  private String startDateTime;
  @SerializedName("endDateTime")
  @Expose
  private String endDateTime;
  @SerializedName("name")
  @Expose
  private String name;
  @SerializedName("organizer")
  @Expose
  private Organizer organizer;
  @SerializedName("minutesBeforeMeetingReminder")
  @Expose
  private Integer minutesBeforeMeetingReminder;
  @SerializedName("minutesBeforeMeetingSMS")
  @Expose
  private Integer minutesBeforeMeetingSMS;
  @SerializedName("timezone")
  @Expose
  private String timezone;
  @SerializedName("freq")
  @Expose
  private String freq;
  @SerializedName("meetingNote")
  @Expose
  private String meetingNote;

  @SerializedName("dialInNumbers")
  @Expose
  private String dialInNumbers;

  @SerializedName("webmeetAllowed")
  @Expose
  private Boolean webmeetAllowed;

  public Conference() {}

  /**
   * id and pincode are not parameters and stay null until set; participants starts empty so
   * callers can add to getParticipants() directly.
   */
  public Conference(String startDateTime, String endDateTime, String name, Organizer organizer,
      Integer minutesBeforeMeetingReminder, Integer minutesBeforeMeetingSMS, String timezone,
      String freq, String meetingNote, Boolean webmeetAllowed) {
    this.startDateTime = startDateTime;
    this.endDateTime = endDateTime;
    this.name = name;
    this.organizer = organizer;
    this.participants = new ArrayList<>();
    this.minutesBeforeMeetingReminder = minutesBeforeMeetingReminder;
    this.minutesBeforeMeetingSMS = minutesBeforeMeetingSMS;
    this.timezone = timezone;
    this.freq = freq;
    this.meetingNote = meetingNote;
    this.dialInNumbers = dialInNumbers;
    this.webmeetAllowed = webmeetAllowed;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getStartDateTime() {
    return startDateTime;
  }

  public void setStartDateTime(String startDateTime) {
    this.startDateTime = startDateTime;
  }

  public String getEndDateTime() {
    return endDateTime;
  }

  public void setEndDateTime(String endDateTime) {
    this.endDateTime = endDateTime;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Organizer getOrganizer() {
    return organizer;
  }

  public void setOrganizer(Organizer organizer) {
    this.organizer = organizer;
  }

  /**
   * Returns the list held by this object, so changes the caller makes show up in the helpers
   * below.
   */
  public List<Participant> getParticipants() {
    return participants;
  }


  public void setParticipants(List<Participant> participants) {
    this.participants = participants;
  }

  public Integer getMinutesBeforeMeetingReminder() {
    return minutesBeforeMeetingReminder;
  }

  public void setMinutesBeforeMeetingReminder(Integer minutesBeforeMeetingReminder) {
    this.minutesBeforeMeetingReminder = minutesBeforeMeetingReminder;
  }

  public Integer getMinutesBeforeMeetingSMS() {
    return minutesBeforeMeetingSMS;
  }


  public void setMinutesBeforeMeetingSMS(Integer minutesBeforeMeetingSMS) {
    this.minutesBeforeMeetingSMS = minutesBeforeMeetingSMS;
  }

  public String getPincode() {
    return pincode;
  }


  public void setPincode(String pincode) {
    this.pincode = pincode;
  }

  public String getTimezone() {
    return timezone;
  }

  public void setTimezone(String timezone) {
    this.timezone = timezone;
  }

  public String getFreq() {
    return freq;
  }

  public void setFreq(String freq) {
    this.freq = freq;
  }

  public String getMeetingNote() {
    return meetingNote;
  }

  public void setMeetingNote(String meetingNote) {
    this.meetingNote = meetingNote;
  }

  public String getDialInNumbers() {
    return dialInNumbers;
  }

  public void setDialInNumbers(String dialInNumbers) {
    this.dialInNumbers = dialInNumbers;
  }

  public Boolean getWebmeetAllowed() {
    return webmeetAllowed;
  }

  public void setWebmeetAllowed(Boolean webmeetAllowed) {
    this.webmeetAllowed = webmeetAllowed;
  }

  /**
   * Picks one label per participant in order: full name when both names are non-null and not both
   * empty, else the non-empty first name, else the non-empty last name, else the business phone,
   * then the mobile phone formatted by PhoneNumberUtil, else the email; a participant with none of
   * these is skipped. For example, first "A" and last "" gives "A " with a trailing space, since
   * only the both-empty case falls through.
   */
  public List<String> getParticipantsAsString(boolean firstNameFirst) {
    List<String> participantList = new ArrayList<>();
    for (Participant participant : participants) {
      if (participant.getFirstName() != null && participant.getLastName() != null
          && !(participant.getLastName().equals("") && participant.getFirstName().equals(""))) {
        // firstNameFirst only changes the order of the two names; the single-name and fallback
        // labels are the same either way.
        if (firstNameFirst) {
          participantList.add(
              String.format("%1$s %2$s", participant.getFirstName(), participant.getLastName()));
        } else {
          participantList.add(
              String.format("%1$s %2$s", participant.getLastName(), participant.getFirstName()));
        }

      } else if (participant.getFirstName() != null && !participant.getFirstName().equals("")) {
        participantList.add(participant.getFirstName());

      } else if (participant.getLastName() != null && !participant.getLastName().equals("")) {
        participantList.add(participant.getLastName());

      } else if (participant.getBusinessPhone() != null) {
        participantList.add(PhoneNumberUtil.parsePhoneNrAsString(participant.getBusinessPhone(), false));

      } else if (participant.getMobilePhone() != null) {
        participantList.add(PhoneNumberUtil.parsePhoneNrAsString(participant.getMobilePhone(), false));

      } else if (participant.getEmail() != null) {
        participantList.add(participant.getEmail());

      }
    }
    return participantList;
  }

  /**
   * Unlike getParticipantsAsString, names are used only for participants with a business phone,
   * and empty names are not filtered, so first "" and last "" yields a single space. Without a
   * business phone the mobile number and then the email are used, never the names; for example, a
   * participant with first name "A" and only a mobile number gets the formatted mobile number.
   */
  public List<String> getParticipantNumbersAsString(boolean firstNameFirst) {
    List<String> participantList = new ArrayList<>();
    for (Participant participant : participants) {
      if (participant.getBusinessPhone() != null) {
        if (participant.getFirstName() != null && participant.getLastName() != null) {
          if (firstNameFirst) {
            participantList.add(
                String.format("%1$s %2$s", participant.getFirstName(), participant.getLastName()));
          } else {
            participantList.add(
                String.format("%1$s %2$s", participant.getLastName(), participant.getFirstName()));
          }
        } else if (participant.getFirstName() != null) {
          participantList.add(participant.getFirstName());

        } else if (participant.getLastName() != null) {
          participantList.add(participant.getLastName());

        } else {
          // Only when both names are null does the business number itself become the label.
          participantList.add(PhoneNumberUtil.parsePhoneNrAsString(participant.getBusinessPhone(), false));
        }
      } else if (participant.getMobilePhone() != null) {
        participantList.add(PhoneNumberUtil.parsePhoneNrAsString(participant.getMobilePhone(), false));

      } else if (participant.getEmail() != null) {
        participantList.add(participant.getEmail());

      }
    }
    return participantList;
  }
}
