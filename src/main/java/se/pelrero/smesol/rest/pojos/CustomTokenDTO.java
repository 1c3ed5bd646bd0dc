/*
 * Wraps one string with a plain getter and setter.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the customToken field.
 */
public class CustomTokenDTO {
  @SerializedName("customToken")
  String customToken;

  public String getCustomToken() {
    return customToken;
  }

  public void setCustomToken(String customToken) {
    this.customToken = customToken;
  }
}
