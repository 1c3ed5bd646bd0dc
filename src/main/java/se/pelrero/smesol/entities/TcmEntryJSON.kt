/*
 * A directory entry that Gson reads from and writes to JSON, and that also acts as an SMESOLEntity
 * for contact display and dialling. Each constructor property carries @Expose and @SerializedName,
 * so it maps to the JSON key given. Display names go through SortUtil.displayName, in first–last
 * or last–first order as read from the default shared preference "contactsShowOrderPref". Number
 * lookups check mobile, then fixed, then other numbers. The entity type override, note, presence
 * fields and inCall are body properties that are set separately from the constructor values.
 */
package se.pelrero.smesol.entities

import android.content.Context

import androidx.preference.PreferenceManager

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

import se.pelrero.smesol.data.EntityType
import se.pelrero.smesol.data.Extension
import se.pelrero.smesol.data.SMESOLEntity
import se.pelrero.smesol.util.SortUtil

/**
 * The telepoUserId property is bound to the JSON key "platformId", so the Kotlin name differs from
 * the wire name.
 */
data class TcmEntryJSON(
    @Expose
    @SerializedName("id")
    var id: String,

    @Expose
    @SerializedName("companyName")
    var companyName: String,

    @Expose
    @SerializedName("firstName")
    var firstName: String?,

    @Expose
    @SerializedName("lastName")
    var lastName: String?,

    @Expose
    @SerializedName("mobileNumber")
    var mobileNumber: String?,

    @Expose
    @SerializedName("fixedNumber")
    var fixedNumber: String?,

    @Expose
    @SerializedName("otherNumbers")
    var otherNumbers: String?,

    @Expose
    @SerializedName("geoLocation")
    var geoLocation: String?,

    @Expose
    @SerializedName("workDuties")
    var workDuties: String?,

    @Expose
    @SerializedName("info")
    var info: String?,

    @Expose
    @SerializedName("manager")
    var manager: String?,

    @Expose
    @SerializedName("department")
    var department: String?,

    @Expose
    @SerializedName("title")
    var title: String?,

    @Expose
    @SerializedName("domainName")
    var domainName: String?,

    @Expose
    @SerializedName("public")
    var public: Boolean?,

    @Expose
    @SerializedName("visible")
    var visible: Boolean?,

    @Expose
    @SerializedName("mobileNumberVisible")
    var mobileNumberVisible: Boolean?,

    @Expose
    @SerializedName("mobileNumberPublicInformation")
    var mobileNumberPublicInformation: Boolean?,

    @Expose
    @SerializedName("fixedNumberVisible")
    var fixedNumberVisible: Boolean?,

    @Expose
    @SerializedName("fixedNumberPublicInformation")
    var fixedNumberPublicInformation: Boolean?,

    @Expose
    @SerializedName("otherNumbersVisible")
    var otherNumbersVisible: Boolean?,

    @Expose
    @SerializedName("otherNumbersPublicInformation")
    var otherNumbersPublicInformation: Boolean?,

    @Expose
    @SerializedName("email")
    var email: String?,

    @Expose
    @SerializedName("coworker")
    var coworker: String?,

    @Expose
    @SerializedName("phonetics")
    var phonetics: String?,

    @Expose
    @SerializedName("hidden")
    var hidden: String?,

    @Expose
    @SerializedName("calendarIntegration")
    var calendarIntegration: Boolean?,

    @Expose
    @SerializedName("outboundNumber")
    var outboundNumber: String?,

    @Expose
    @SerializedName("entryType")
    var entryType: String?,

    @Expose
    @SerializedName("platformId")
    var telepoUserId: String?

) : Serializable, SMESOLEntity {
    // Stays null until setEntityType is called. Until then getEntityType reports TCM_USER.
    private var entityTypeValue: EntityType? = null

    var note : String? = null
    var presenceExpiration: String? = null
    var presenceName: String? = null
    var inCall = false

    // Returns "" only when both names are null or empty. Otherwise both names go to displayName,
    // even if one of them is null. They go last name first when the preference equals "LN_FN".
    // With a null context the first–last order is used.
    override fun getName(context: Context?): String {
        return when {
            firstName.isNullOrEmpty() && lastName.isNullOrEmpty() -> ""
            context != null && PreferenceManager.getDefaultSharedPreferences(context).getString(
                "contactsShowOrderPref",
                "FN_LN"
            ) == "LN_FN" -> SortUtil.displayName(
                lastName, firstName)
            else -> SortUtil.displayName(
                firstName, lastName)
        }
    }

    // Returns the first non-empty number among mobile and fixed, and otherwise falls through to
    // otherNumbers unchecked, so the result can be null or empty. Example: mobile "" and fixed
    // "123" gives "123".
    override fun getNumber() = when {
        !mobileNumber.isNullOrEmpty() -> mobileNumber

        !fixedNumber.isNullOrEmpty() -> fixedNumber

        else -> otherNumbers
    }

    override fun getEntityType(): EntityType {
        return entityTypeValue ?: EntityType.TCM_USER
    }

    override fun setEntityType(entityType: EntityType) {
        entityTypeValue = entityType
    }

    override fun getEntityId() = id

    // Adds one Extension per non-empty number, keeping the mobile, fixed, other order, each
    // labelled with its JSON key. The list is empty when no number is set.
    override fun getExtentions(): ArrayList<Extension> {
        val retVal = arrayListOf<Extension>()
        if (!mobileNumber.isNullOrEmpty()) retVal.add(Extension(mobileNumber, "mobileNumber"))
        if (!fixedNumber.isNullOrEmpty()) retVal.add(Extension(fixedNumber, "fixedNumber"))
        if (!otherNumbers.isNullOrEmpty()) retVal.add(Extension(otherNumbers, "otherNumbers"))
        return retVal
    }

    // Substitutes a single space for a null or empty last name, so callers always get a non-empty
    // string.
    fun getNonNullLastName() = when {
        lastName.isNullOrEmpty() -> " "
        else -> lastName.orEmpty()
    }

    fun getNonNullFirstName() = when {
        firstName.isNullOrEmpty() -> " "

        else -> firstName.orEmpty()
    }

    // Unlike getName, this never returns "" outright. With both names missing it passes two single
    // spaces to displayName, and the same preference check picks the order.
    fun getFullName(context: Context?): String {
        return when {
            context != null && PreferenceManager.getDefaultSharedPreferences(context)
                .getString("contactsShowOrderPref", "FN_LN") == "LN_FN" -> SortUtil.displayName(
                getNonNullLastName(), getNonNullFirstName())
            else -> SortUtil.displayName(
             getNonNullFirstName(), getNonNullLastName())
        }
    }
}
