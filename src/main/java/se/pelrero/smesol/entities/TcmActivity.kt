/*
 * Gson maps the JSON keys name, stateName, expiration and id onto these nullable properties. Being
 * Serializable lets it be serialized as part of TcmExtraInfoJSON.
 */
package se.pelrero.smesol.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TcmActivity(
        @Expose
        @SerializedName("name")         var name: String?,
        @Expose
        @SerializedName("stateName")    var stateName: String?,
        @Expose
        @SerializedName("expiration")   var expiration: String?,
        @Expose
        @SerializedName("id")           var id:String?
) : Serializable
