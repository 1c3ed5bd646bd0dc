/*
 * Converts between JSON strings and the app's entity classes with flexjson, building a new
 * serializer or deserializer on each call so no state is shared between calls. Parsers bind the
 * root to a given class, and serializers drop the class-name metadata flexjson would otherwise
 * write. Schedule output needs extra settings to choose which nested collections and fields
 * appear, and operational info is read in two passes over the same string.
 */
package se.pelrero.smesol.parser;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.util.List;
import java.util.Map;

import se.pelrero.smesol.data.SMESOLOperationalInfo;
import se.pelrero.smesol.entities.CDGSettingsJSON;
import se.pelrero.smesol.entities.JobJSON;
import se.pelrero.smesol.entities.OperationalInfoJSON;
import se.pelrero.smesol.entities.ScheduleJSON;

public class JSONParser {
	
	public static CDGSettingsJSON parseCDGSettings(String json) {
		return new JSONDeserializer<CDGSettingsJSON>().deserialize(json, CDGSettingsJSON.class);
	}
	
	public static ScheduleJSON parseSchedule(String json) {
		return new JSONDeserializer<ScheduleJSON>().deserialize(json, ScheduleJSON.class);
	}
	
	public static JobJSON parseJob(String json) {
		return new JSONDeserializer<JobJSON>().deserialize(json, JobJSON.class);
	}

	public static String createScheduleJSON(ScheduleJSON schedule) {
		// flexjson leaves collections out by default, so the two include paths add the schedule
		// list and each limit's recurrence. The later exclude then removes the id, number, type
		// and name fields from the top-level object.
		return new JSONSerializer().exclude("*.class").include("schedules", "schedules.limits.recurrence").exclude("id","number","type","name").serialize(schedule);
	}

	public static String serialize(Object object) {
		return new JSONSerializer().exclude("*.class").serialize(object);
	}
	
	public static OperationalInfoJSON parseOperationalInfo(String json) {
		OperationalInfoJSON result = new JSONDeserializer<OperationalInfoJSON>().deserialize(json, OperationalInfoJSON.class);
		// The first pass leaves the element list unbound, so the same JSON is read again as a
		// plain map. Entries found under the "values.values" path become
		// OperationalInfoElementsJSON objects, and the "information" entry is cast and stored. If
		// that key is absent, get returns null and null is stored.
		result.setInfoElements(
			(List<OperationalInfoJSON.OperationalInfoElementsJSON>)
			new JSONDeserializer<Map<String,?>>().use("values.values", OperationalInfoJSON.OperationalInfoElementsJSON.class)
			                                    .deserialize(json, Map.class).get("information")
		);		
		
		return result;
	}
	
	public static String createSMESOLOperationalInfoJSON(List<SMESOLOperationalInfo> infoList) {
		return new JSONSerializer().exclude("*.class").serialize(infoList);
	}
	
	public static List<SMESOLOperationalInfo> parseSMESOLOperationalInfo(String json) {
		List<SMESOLOperationalInfo> result = null;
		try {
			// Any parse failure, such as malformed or empty input, is swallowed, and the method
			// returns null instead of throwing, so callers must check for null.
			result = new JSONDeserializer<List<SMESOLOperationalInfo>>().use("values", SMESOLOperationalInfo.class).deserialize(json, List.class);
		} catch(Exception e) {
			// no op info 
		}
		return result;
	}
}
