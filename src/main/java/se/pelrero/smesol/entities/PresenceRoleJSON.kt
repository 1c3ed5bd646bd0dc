package se.pelrero.smesol.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *  Provides a data class for serialized/deserialized JSON objects that represent Presence Roles.
 */
data class PresenceRoleJSON(
        @Expose
        @SerializedName("id")       var id: String,
        @Expose
        @SerializedName("name")     var name: String,
        @Expose
        @SerializedName("stateName") var stateName: String
) : Serializable
