package se.pelrero.smesol.util;

import android.content.Context;

public class TelepoUtil
{
   /**
    * Gets the telepo user id from user id.
    * @param c     the Context
    * @param id    userId
    * @return  id followed by "@" and the domain, if null return empty String
    */
   public static String getTelepoUserIdFromUserId(Context c, String id)
   {
      // For id "bob" and domain d, the result is "bob@d".
      return id != null ? id.concat("@").concat(PrefUtils.getDomain(c)) : "";
   }
   
   /**
    * Gets the user id from telepo user id.
    * 
    * @param id the id
    * @return the user id from telepo user id, if null return empty String
    */
   public static String getUserIdFromTelepoUserId(Context c, String id)
   {
      // Returns everything before the first "@", or the whole id if it has no "@". The context is
      // unused.
      return id != null ? id.split("@")[0] : "";
   }
}
