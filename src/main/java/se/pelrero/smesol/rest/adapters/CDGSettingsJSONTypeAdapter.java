package se.pelrero.smesol.rest.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import se.pelrero.smesol.entities.CDGSettingsJSON;

/**
 * Type adapter that writes nothing for a CDGSettingsJSON and always reads it as null.
 */
public class CDGSettingsJSONTypeAdapter extends TypeAdapter<CDGSettingsJSON> {
  /**
   * Writes no tokens at all, so a property of this type is left with no JSON value after its name.
   */
  @Override
  public void write(JsonWriter out, CDGSettingsJSON value) throws IOException {
    // Do nothing.
  }

  /**
   * The input is never consumed, so the reader does not advance past this value when it is read.
   */
  @Override
  public CDGSettingsJSON read(JsonReader in) throws IOException {
    return null;
  }
}
