package se.pelrero.smesol.db.realm;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

/**
 * Brings the Realm schema up step by step from older versions. Each step checks whether its class
 * already exists, so running it over a schema that already has it is harmless.
 */
public class RealmDBMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        if (oldVersion == 0) {
            if (!schema.contains("GroupCallLogEntity")) {
                schema.create("GroupCallLogEntity")
                        .addField("msisdn", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("fixedNumber", String.class)
                        .addField("firstName", String.class)
                        .addField("lastName", String.class)
                        .addField("userType", String.class);
            }
            // Moves on to the next step so a version 0 database also gets the version 1 to 2 step
            // in this same run, whether or not the old class was already there.
            oldVersion++;
        }

        if (oldVersion == 1) {
            if (!schema.contains("FlatUserEntry")) {
                if (schema.contains("GroupCallLogEntity")) {
                    // The rename keeps rows already stored under the old class name. The create
                    // branch is only reached when the old class was never made.
                    schema.rename("GroupCallLogEntity", "FlatUserEntry");
                } else {
                    schema.create("FlatUserEntry")
                            .addField("msisdn", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("fixedNumber", String.class)
                            .addField("firstName", String.class)
                            .addField("lastName", String.class)
                            .addField("userType", String.class);
                }
            }
        }
    }
}
