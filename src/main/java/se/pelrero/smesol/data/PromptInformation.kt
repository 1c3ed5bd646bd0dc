/*
 * Serializable holder for a prompt's group and AA ids and names, any of which may be null, along
 * with a required owner and type. The constructor copies each argument into a mutable property.
 */
package se.pelrero.smesol.data

import java.io.Serializable

class PromptInformation(mGroupId: String?, mGroupName: String?, mAAId: String?, mAAame: String?, mPromptOwner: SMESOLPromptOwnerEnum, mPromptType: SMESOLPromptTypeEnum) : Serializable {

    var groupId: String? = null
    var groupName: String? = null
    var aaId: String? = null
    var aaName: String? = null

    var promptOwner: SMESOLPromptOwnerEnum
    var promptType: SMESOLPromptTypeEnum

    init {
        this.groupId = mGroupId
        this.groupName = mGroupName
        this.aaId = mAAId
        this.aaName = mAAame
        this.promptOwner = mPromptOwner
        this.promptType = mPromptType

    }
}
