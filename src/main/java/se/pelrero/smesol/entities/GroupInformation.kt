/*
 * Serializable record of a group's id, original name and entity type, all read-only. The mutable
 * newName starts out equal to the original name.
 */
package se.pelrero.smesol.entities

import java.io.Serializable

import se.pelrero.smesol.data.EntityType

class GroupInformation(groupID: String, groupName: String, private val mType: EntityType) : Serializable {
    private val mGroupId: String = groupID
    private val mGroupName: String = groupName
    var newName: String = groupName

    val type: EntityType
        get() = mType

    val groupName: String
        get() = mGroupName

    val groupId: String
        get() = mGroupId
}
