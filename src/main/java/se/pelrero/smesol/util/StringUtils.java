package se.pelrero.smesol.util;

public class StringUtils
{
   /**
    * Check to see if a string is null or blank
    * 
    * @param source
    *           A source string to be checked
    * @return true if the string is either null or empty after trimming, otherwise false
    */
   public static boolean isNullOrEmpty(CharSequence source)
   {
      // Whitespace-only input such as "  " counts as empty.
      return source == null || source.toString().trim().isEmpty();
   }

   /**
    * Check if a string is not blank.
    * 
    * @param source
    *           A source string to be checked
    * @return whether or not the string is non-empty after trimming
    */
   public static boolean notEmpty(CharSequence source)
   {
      return source != null && !source.toString().trim().isEmpty();
   }

   /**
    * Converts a null sequence to an empty {@link String}, otherwise returns it trimmed.
    */
   public static String nullToEmpty(CharSequence source)
   {
      // Non-null input comes back trimmed, so the result can differ from the input even when it is
      // not empty.
      return source != null ? source.toString().trim() : "";
   }
}
