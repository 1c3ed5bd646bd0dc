/*
 * Gson-mapped presence details: availability and in-call flags, a nested TcmActivity and a note.
 * Java serialization of this object also serializes the nested activity.
 */
package se.pelrero.smesol.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TcmExtraInfoJSON(
        @Expose
        @SerializedName("available")    var available: Boolean,
        @Expose
        @SerializedName("incall")       var incall: Boolean,
        @Expose
        @SerializedName("activity")     var activity: TcmActivity,
        @Expose
        @SerializedName("note")         var note: String
) : Serializable
