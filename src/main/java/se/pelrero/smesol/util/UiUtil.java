package se.pelrero.smesol.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.Agent;
import se.pelrero.smesol.data.CompanyUser;

public class UiUtil
{

   /**
    * The typefaces are cached lazily and without synchronization, so two threads may each create
    * one; the last one assigned stays cached.
    */
   private static Typeface robotoLightFont;
   private static Typeface robotoThinFont;
   private static Typeface robotoRegularFont;
   private static Typeface robotoBoldFont;
   private static Typeface pebbleWRgFont;
   private final static int DEFAULT_START_OFFSET_DIPS = 50;

   /**
    * Counting down from MAX_VALUE keeps these ids far from the small ids that are usually
    * generated.
    */
   private static final AtomicInteger viewId = new AtomicInteger(Integer.MAX_VALUE);

   /**
    * <p>
    * Gets the roboto light font.
    * </p>
    * 
    * @param context
    *           the context
    * @return the roboto light font
    */
   public static Typeface getRobotoLight(Context context)
   {
      if (robotoLightFont == null)
      {
         robotoLightFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");
      }
      return robotoLightFont;
   }

   /**
    * <p>
    * Gets the roboto thin font.
    * </p>
    * 
    * @param context
    *           the context
    * @return the roboto thin font
    */
   public static Typeface getRobotoThin(Context context)
   {
      if (robotoThinFont == null)
      {
         robotoThinFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_thin.ttf");
      }
      return robotoThinFont;
   }

   /**
    * <p>
    * Gets the roboto regular font.
    * </p>
    * 
    * @param context
    *           the context
    * @return the roboto regular font
    */
   public static Typeface getRobotoRegular(Context context)
   {
      if (robotoRegularFont == null)
      {
         robotoRegularFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf");
      }
      return robotoRegularFont;
   }
   
   /**
    * <p>
    * Gets the roboto bold font.
    * </p>
    * 
    * @param context
    *           the context
    * @return the roboto bold font
    */
   public static Typeface getRobotoBold(Context context)
   {
      if (robotoBoldFont == null)
      {
         robotoBoldFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_bold.ttf");
      }
      return robotoBoldFont;
   }
   
   /**
    * <p>
    * Gets the PebbleW_Rg font.
    * </p>
    * 
    * @param context
    *           the context
    * @return the PebbleW_Rg font
    */
   public static Typeface getPebbleWRg(Context context)
   {
      if (pebbleWRgFont == null)
      {
         pebbleWRgFont = Typeface.createFromAsset(context.getAssets(), "fonts/Pebble_W_Rg.ttf");
      }
      return pebbleWRgFont;
   }

   /**
    * Create a shader with a horizontal gradient between a start and an end color, with an offset on the horizontal axis, used for a text shader.
    * 
    * @param maxWidth
    *           The text width, i.e. the size on which to count offsets.
    * @param startTextColor
    *           the color at the start of the gradient
    * @param endTextColor
    *           the color at the end of the gradient
    * @param startOffset
    *           distance from maxWidth where the gradient starts
    * @param endOffset
    *           distance from maxWidth where the gradient ends
    */
   public static Shader getTextShaderForLongText(int maxWidth, int startTextColor, int endTextColor, int startOffset, int endOffset)
   {
      // Positions are measured back from maxWidth. With width 500, startOffset 50 and endOffset 0,
      // the gradient runs from x=450 to x=500, and CLAMP holds the end colors beyond that range.
      return new LinearGradient(maxWidth - startOffset, 0, maxWidth - endOffset, 0, new int[] { startTextColor, endTextColor }, new float[] { 0, 1f },
            Shader.TileMode.CLAMP);
   }

   public static Shader getTextShaderForLongText(DisplayMetrics metrics, int rightInset, int startOffset, int startTextColor, int endTextColor)
   {
      return getTextShaderForLongText(metrics.widthPixels - AppState.dipsToPixels(rightInset), startTextColor, endTextColor,
            AppState.dipsToPixels(startOffset), 0);
   }

   /**
    * Create a shader with a horizontal gradient between the start and an end color, with an offset on the horizontal axis, used for a text shader.
    * 
    * @param view
    *           the view whose x position is used as width
    * @param startOffset
    *           the start offset in dips
    */
   public static Shader getTextShaderForLongText(View view, int startTextColor, int endTextColor, int startOffset)
   {
      // The view's x position is used as the width, so the fade ends at the view's left edge.
      return getTextShaderForLongText(Math.round(view.getX()), startTextColor, endTextColor, AppState.dipsToPixels(startOffset), 0);
   }

   /**
    * Create a shader with a horizontal gradient between the start and an end color, with a standard offset on the horizontal axis, used for a text shader.
    */
   public static Shader getTextShaderForLongText(View view, int startTextColor, int endTextColor)
   {
      // The default is given in dips; the overload above converts it to pixels.
      return getTextShaderForLongText(view, startTextColor, endTextColor, DEFAULT_START_OFFSET_DIPS);
   }

   /**
    * Create a shader with a horizontal gradient between the standard text color and white, with a standard offset on the horizontal axis, used for a text shader.
    */
   public static Shader getTextShaderForLongText(View view)
   {
      // The default offset is given in dips; the overload it calls converts it to pixels.
      return getTextShaderForLongText(view, AppState.getColorShort(R.color.ts_text_color), Color.WHITE, DEFAULT_START_OFFSET_DIPS);
   }

   /**
    * Create a shader with a horizontal gradient between the standard text color and white, with a standard offset on the horizontal axis, used for a text shader.
    *
    * @param rightInset
    *           inset from the right screen edge in dips
    */
   public static Shader getTextShaderForLongText(int rightInset)
   {
      return getTextShaderForLongText(AppState.getScreenWidth() - AppState.dipsToPixels(rightInset), AppState.getColorShort(R.color.ts_text_color),
            Color.WHITE, AppState.dipsToPixels(DEFAULT_START_OFFSET_DIPS), 0);
   }

   /**
    * Returns a new view id, counting down from {@link Integer#MAX_VALUE}.
    */
   public static int getNextViewId()
   {
      // Each call returns a distinct id until the counter wraps past Integer.MIN_VALUE.
      return viewId.getAndDecrement();
   }

   /**
    * Adds the {@link RelativeLayout#RIGHT_OF} rule to the given views.
    * 
    * @param otherRid
    *           The id of the other view.
    * @param views
    *           The views to set the rule on.
    */

   public static void alignToRightOf(int otherRid, View... views)
   {
      // Each view must already have RelativeLayout.LayoutParams, otherwise the cast throws.
      for (View v : views)
      {
         ((RelativeLayout.LayoutParams) v.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, otherRid);
      }
   }

   /**
    * Adds the {@link RelativeLayout#LEFT_OF} rule to the given views.
    * 
    * @param otherRid
    *           The id of the other view.
    * @param views
    *           The views to set the rule on.
    */
   public static void alignToLeftOf(int otherRid, View... views)
   {
      for (View v : views)
      {
         ((RelativeLayout.LayoutParams) v.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, otherRid);
      }
   }

   /**
    * Removes a rule from one or more views.
    * 
    * @param verb
    *           The rule to remove.
    * @param views
    *           The views to remove the rule from.
    */
   public static void removeRule(int verb, View... views)
   {
      // Passing 0 as the subject clears the rule for that verb.
      for (View v : views)
      {
         ((RelativeLayout.LayoutParams) v.getLayoutParams()).addRule(verb, 0);
      }
   }

   /**
    * Adds a rule to one or more views.
    * 
    * @param verb
    *           The rule to add.
    * @param views
    *           The views to add the rule to.
    */
   public static void addRule(int verb, View... views)
   {
      for (View v : views)
      {
         ((RelativeLayout.LayoutParams) v.getLayoutParams()).addRule(verb);
      }
   }
   
   public static void setUserIcon(Context c, ImageView userJobTypeImageView, Agent agent)
   {
      // The call's result is discarded; only a null context has an effect, because it throws.
      c.getResources();
      // Attendant outranks admin, so a user who is both gets the attendant icon.
      if (agent.isAttendant())
         userJobTypeImageView.setImageDrawable(AppState.getDrawableResource(R.drawable.attendant_20dp));
      else if (agent.isAdmin())
         userJobTypeImageView.setImageDrawable(AppState.getDrawableResource(R.drawable.admin_20dp));
      else
         userJobTypeImageView.setImageDrawable(agent.isFunctionalPhone() ? AppState.getDrawableResource(R.drawable.desktop_phone_25dp) 
               : AppState.getDrawableResource(R.drawable.user_20dp));
   }
   
   public static void setUserIcon(Context c, ImageView userJobTypeImageView, CompanyUser user)
   {
      c.getResources();
      // External contacts are checked first and override every other role icon.
      if (user.isExternalContact())
         userJobTypeImageView.setImageDrawable(AppState.getDrawableResource(R.drawable.ic_external_contacts));
      else if (user.isAttendant())
         userJobTypeImageView.setImageDrawable(AppState.getDrawableResource(R.drawable.attendant_20dp));
      else if (user.isAdmin())
         userJobTypeImageView.setImageDrawable(AppState.getDrawableResource(R.drawable.admin_20dp));
      else
         userJobTypeImageView.setImageDrawable(user.isFunctionalPhone() ? AppState.getDrawableResource(R.drawable.desktop_phone_25dp) 
               : AppState.getDrawableResource(R.drawable.user_20dp));
   }

   public static Map<Integer, Drawable> getPhonebookIcons(Context context)
   {
      return getDrawables(context,
         R.drawable.attendant_25dp,
         R.drawable.admin_30dp,
         R.drawable.desktop_phone_30dp,
         R.drawable.user_25dp,
         R.drawable.external_user_25dp,
         R.drawable.cdg_30dp,
         R.drawable.cdg_voicemail_30dp,
         R.drawable.user_voicemail_25dp,
         R.drawable.dashboard_autoattendant,
         R.drawable.aa_phonebook_30dp
         );
   }

   public static Map<Integer, Drawable> getDrawables(Context c, Integer... resIds)
   {
      c.getResources();
      Map<Integer, Drawable> result = new HashMap<>();
      for (Integer i : resIds)
      {
         result.put(i, AppState.getDrawableResource(i));
      }
      return result;
   }


   /**
    *
    * @param c
    * @return a view styled as a standard divider
    */
   public static View newStandardDivider(Context c)
   {
      // The style is passed as the default style resource.
      return new View(c, null, 0, R.style.standard_divider);
   }

   /**
    * Converts pixels to scaled pixels.
    * @param pixels the pixels
    * @param displayMetrics the {@link DisplayMetrics}
    */
   public static float pixelsToSp(float pixels, DisplayMetrics displayMetrics) {
      return pixels / displayMetrics.scaledDensity;
   }

   /**
    * Converts scaled pixels to pixels.
    * @param sps the scaled pixels
    * @param displayMetrics the {@link DisplayMetrics}
    */
   public static float spToPixels(float sps, DisplayMetrics displayMetrics) {
      return sps * displayMetrics.scaledDensity;
   }

   /**
    * Colorize a String.
    * @param string the source String
    * @param color the color
    * @return the final String
    */
   public static String colorize(String string, int color)
   {
      // toHexString drops leading zeros, so substring(2) removes the alpha byte only for colors
      // with a non-zero top nibble. For 0xFF112233 the output is "112233", and the text is not
      // escaped.
      return String.format("<font color='#%s'>%s</font>", Integer.toHexString(color).substring(2), string);
   }

   /**
    * A list row reused from a call drops the transfer listeners set on its left icon and name, so
    * taps reach the row again.
    */
   public static void dropRowTransferListeners(View leftIconWrapper, View nameWrapper)
   {
      for (View view : new View[]{leftIconWrapper, nameWrapper})
      {
         view.setOnClickListener(null);
         view.setOnLongClickListener(null);
         view.setClickable(false);
         view.setLongClickable(false);
      }
   }
}
