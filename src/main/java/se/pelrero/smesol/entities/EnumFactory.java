/*
 * flexjson ObjectFactory that turns JSON values into enum constants by name. The enum class comes
 * from getEnumClass. It takes the first type argument when the target type is parameterized, as in
 * a List of some enum, and otherwise treats the target type itself as the enum class. A single
 * value is looked up by its toString and gives null when no constant has that name. A collection
 * is copied into a new HashSet or ArrayList, depending on the raw target type, and elements that
 * name no constant are dropped.
 */
package se.pelrero.smesol.entities;

import flexjson.ObjectBinder;
import flexjson.ObjectFactory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EnumFactory implements ObjectFactory {

	

	@Override
	public Object instantiate(ObjectBinder objectBinder, Object value,
			@SuppressWarnings("rawtypes") Type targetType,
			@SuppressWarnings("rawtypes") Class targetClass) {

		@SuppressWarnings("rawtypes")
		Class<? extends Enum> clazz = getEnumClass(targetType);

		// This branch casts targetType to ParameterizedType outside the try, so a collection value
		// needs a generic Set or List target.
		if (value instanceof Collection) {
			ParameterizedType pType = (ParameterizedType) targetType;

			// only Set and List targets are supported; unknown names are skipped
			try {
				if (pType.getRawType() == Set.class) {
					return putIntoCollection(clazz, (Collection<?>) value,
							new HashSet<Enum<?>>());
				} else if (pType.getRawType() == List.class) {
					return putIntoCollection(clazz, (Collection<?>) value,
							new ArrayList<Enum<?>>());
				} else {
					throw new IllegalStateException(
							"Can only deserialize Set or List");
				}
			} catch (Exception e) {
				// Any failure here, including an unsupported collection type, reaches the caller
				// wrapped in a RuntimeException.
				throw new RuntimeException(e);
			}
		} else {
			// Matching is exact and case sensitive. For an enum with constant RED, "RED" returns
			// RED and "red" returns null.
			String val = value.toString();
			try {
				return Enum.valueOf(clazz, val);
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
	}

	/**
	 * Returns the enum class from type.
	 */
	@SuppressWarnings("unchecked")
	private Class<? extends Enum> getEnumClass(Type targetType) {
		try {
			Type type = ((ParameterizedType) targetType)
					.getActualTypeArguments()[0];
			return (Class<? extends Enum>) type;
		} catch (ClassCastException e) {
			return (Class<? extends Enum>) targetType;
		}
	}

	/**
	 * Adds the enum constant named by each element of otherCollection to
	 * targetCollection, skipping elements that name no constant.
	 */
	@SuppressWarnings("unchecked")
	private Object putIntoCollection(@SuppressWarnings("rawtypes") Class<? extends Enum> clazz,
			Collection<?> otherCollection, Collection targetCollection)
			throws IllegalAccessException, InstantiationException {

		for (Object element : otherCollection) {
			try {

				String val = element.toString();

				targetCollection.add(Enum.valueOf(clazz, val));

			} catch (IllegalArgumentException e) {
			}
		}
		return targetCollection;
	}
}
