/*
 * Holds a phonebook group as an SMESOLEntity: a name, a user id, a number and an entity type, each
 * changeable through setters. The user id doubles as the entity id, and the extension list is
 * rebuilt from the current number on each call.
 */
package se.pelrero.smesol.data

import android.content.Context

import java.util.ArrayList

class PhonebookGroups(mName: String, mUserID: String, mNumber: String, private var entityType: EntityType) : SMESOLEntity {
    private var name: String
    private var userId: String
    private var number: String

    init {
        this.name = mName
        this.userId = mUserID
        this.number = mNumber
    }

    fun setName(name: String) {
        this.name = name
    }

    fun getUserId(): String {
        return userId
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun setNumber(number: String) {
        this.number = number
    }

    /**
     * The context is ignored; the stored name comes back as is.
     */
    override fun getName(context: Context?): String {
        return name
    }

    override fun getNumber(): String {
        return number
    }

    override fun getEntityType(): EntityType {
        return entityType
    }

    override fun setEntityType(entityType: EntityType): Unit {
        this.entityType = entityType
    }

    override fun getEntityId(): String {
        return this.userId
    }

    /**
     * Builds a new one-entry list on each call that tags the number as VAXEL, so changing the
     * returned list leaves the group unchanged.
     */
    override fun getExtentions(): ArrayList<Extension> {
        val extensionList: ArrayList<Extension> = ArrayList()
        extensionList.add(Extension(getNumber(), ContactTypesEnum.VAXEL.toString()))
        return extensionList

    }
}
