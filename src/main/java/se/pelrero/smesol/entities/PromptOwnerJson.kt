package se.pelrero.smesol.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 *  Provides a data class for serialized/deserialized JSON objects that represents a Prompt Owner.
 */
data class PromptOwnerJson(
        @Expose
        @SerializedName("id")                   var id:Long,
        @Expose
        @SerializedName("name")                 var name:String,
        @Expose
        @SerializedName("type")                 var type:String,
        @Expose
        @SerializedName("identifyingNumber")    var identifyingNumber:String
)
