/*
 * Orders the app's lists (company members, agents, groups, attendants, entities, contacts, number
 * strings and calendar events), mostly in place, using comparators built on one shared
 * locale-aware collator set to primary strength. Name orderings use sortName to build a "first
 * last" or "last first" string, chosen by a caller flag or a stored preference, and several sorts
 * put the logged-in user or prio-0 agents first. sortByType and sortContactsByType order by entity
 * type ordinal before name, with getEntityType deriving a type from a contact's type string and
 * the app state's lookup maps. Every method that returns a list returns the same list it was
 * given.
 */
package se.pelrero.smesol.util;

import android.content.Context;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.data.Agent;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.Contact;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMESOLContact;
import se.pelrero.smesol.data.SMESOLEntity;
import se.pelrero.smesol.data.UserLine;
import se.pelrero.smesol.entities.CDGJSON;
import se.pelrero.smesol.entities.CalendarJSON;
import se.pelrero.smesol.entities.TelepoExternalContactJSON;

/**
 *         Utility class for sorting
 */
public class SortUtil
{
   /**
    * Built once for the default locale when the class loads, so a locale change while the app runs
    * does not change the ordering; every collator-based comparator here shares this instance.
    */
   private static final Collator sortCollator = Collator.getInstance(Locale.getDefault());

   static {
      // Primary strength compares base letters only, so case and accent differences are ignored:
      // "e", "E" and "é" compare equal, and a stable sort then keeps such items in their input
      // order.
      sortCollator.setStrength(Collator.PRIMARY);
   }
   /**
    * Creates a (first name - space - last name), or whichever of the two is available, or an empty string
    * 
    * @param lastName
    *           the last name
    * @param firstName
    *           the first name
    * @return the string
    */
   public static String sortName(String lastName, String firstName)
   {
      // The last name is the first parameter, so callers passing (first, last) get "last first";
      // e.g. sortName("Y", "X") returns "X Y", sortName("Y", null) returns "Y", and two null or
      // empty names give "".
      if (firstName != null && firstName.length() > 0)
      {
         if (lastName != null && lastName.length() > 0)
         {
            return firstName + " " + lastName;
         }
         else
         {
            return firstName;
         }
      }
      else
      {
         if (lastName != null && lastName.length() > 0)
         {
            return lastName;
         }
         else
         {
            return "";
         }
      }
   }

   /**
    * The first name comes first here, and when both names are null or empty the result is null
    * rather than an empty string, so callers must handle null.
    */
   public static String displayName(String firstName, String lastName)
   {
      if (lastName == null || lastName.length() <= 0)
      {
         if (firstName == null || firstName.length() <= 0)
         {
            return null;
         }
         else
         {
            return firstName;
         }
      }
      else
      {
         if (firstName == null || firstName.length() <= 0)
         {
            return lastName;
         }
         else
         {
            return firstName + " " + lastName;
         }
      }
   }

   /**
    * Sorts company members by name, with the logged in user first.
    *
    * @param members          an unsorted list of members, sorted in place
    * @param sortFirstName    true if sorting by first name instead of last name
    * @param loggedInUserId   current logged in user, may be null
    */
   public static void sortCompanyMembers(List<CompanyUser> members, boolean sortFirstName, String loggedInUserId)
   {
      // The check looks at both sides, so members without a user id never come before the
      // logged-in user.
      members.sort((lhs, rhs) -> {
         // The logged in user should always be first.
         if (loggedInUserId != null)
         {
            if (loggedInUserId.equals(lhs.getUserId()))
            {
               return -1;
            }
            if (loggedInUserId.equals(rhs.getUserId()))
            {
               return 1;
            }
         }
         // Equality is tested with exact equals before collating, and equals is called on lhs, so
         // the compared name must be non-null; e.g. with sortFirstName and both first names "X",
         // the last names decide.
         if (sortFirstName && lhs.getFirstName().equals(rhs.getFirstName()))
         {
            return sortCollator.compare(lhs.getLastName(), rhs.getLastName());
         }
         else if (!sortFirstName && lhs.getLastName().equals(rhs.getLastName()))
         {
            return sortCollator.compare(lhs.getFirstName(), rhs.getFirstName());
         }
         else
         {
            return sortFirstName
                  ? sortCollator.compare(lhs.getFirstName(), rhs.getFirstName())
                  : sortCollator.compare(lhs.getLastName(), rhs.getLastName());
         }
      });
   }

   /**
    * Sorts user agents by name, if both have same name, sort by phone number
    *
    * @param userAgents             an unsorted list of agents, sorted in place
    * @param sortFirstName          true if sorting by first name instead of last name
    */
   public static void sortCDGAgents(List<Agent> userAgents, boolean sortFirstName) {

      // Names are built as "first last" when sortFirstName is true and "last first" otherwise,
      // because sortName takes the last name as its first parameter.
      userAgents.sort((agent, t1) -> {
         int result;
         if (sortFirstName)
            result = sortCollator.compare(sortName(agent.getLastName(), agent.getFirstName()), sortName(t1.getLastName(), t1.getFirstName()));
         else
            result = sortCollator.compare(sortName(agent.getFirstName(), agent.getLastName()), sortName(t1.getFirstName(), t1.getLastName()));

         // Agents whose names collate equal, including two with no names at all (both ""), fall
         // back to the triggering number compared as text by the collator, so "10" sorts before
         // "9".
         if (result == 0)
            result = sortCollator.compare(agent.getTriggeringNumber(), t1.getTriggeringNumber());

         return result;
      });
   }

   /**
    * Sorts user agents by prio and then name
    * 
    * @param userAgents
    *           an unsorted list of agents, sorted in place
    * @param sortFirstName
    *           true if sorting by first name instead of last name
    * @param loggedInUserTelepoId 
    *           current logged in user, may be null; if set, that user comes first within its prio
    */
   public static void sortCDGAgentsPrioExtended(List<Agent> userAgents, boolean sortFirstName, final String loggedInUserTelepoId)
   {
      
      // Resulting order is prio 0 first, then ascending prio; within an equal nonzero prio the
      // logged-in user comes first and the rest by name, e.g. prios [3, 0, 1] become [0, 1, 3].
      userAgents.sort((o1, o2) -> {
         // Two prio-0 agents compare equal, so the stable sort keeps their input order and neither
         // names nor the logged-in user are considered for them.
         if (o1.getPrio() == 0 && o2.getPrio() == 0)
         {
            return 0;
         }
         else if (o1.getPrio() == 0)
         {
            return -1;
         }
         else if (o2.getPrio() == 0)
         {
            return 1;
         }
         else if (o1.getPrio() == o2.getPrio())
         {
            // Sort by name if the prio is the same.
            // The member with the logged in user should always be first.
            if (loggedInUserTelepoId != null && o1.getUserId().equals(loggedInUserTelepoId))
            {
               // getUserId() is called on both agents here, so agents sharing a nonzero prio need
               // a non-null user id whenever a logged-in id is given.
               return -1;
            }
            else if (loggedInUserTelepoId != null && o2.getUserId().equals(loggedInUserTelepoId))
            {
               return 1;
            }
            else
            {
               // Names are compared with compareToIgnoreCase rather than the collator, so accented
               // letters order by char value instead of by locale rules.
               if (sortFirstName)
               {
                  String name1 = sortName(o1.getLastName(), o1.getFirstName());
                  String name2 = sortName(o2.getLastName(), o2.getFirstName());
                  return name1.compareToIgnoreCase(name2);
               }
               else
               {
                  String name1 = sortName(o1.getFirstName(), o1.getLastName());
                  String name2 = sortName(o2.getFirstName(), o2.getLastName());
                  return name1.compareToIgnoreCase(name2);
               }                  
            }
         }
         else
         {
            // The subtraction gives ascending prio, e.g. prio 2 against prio 5 returns -3.
            return o1.getPrio() - o2.getPrio();
         }
      });
   }

   public static List<SMESOLCDG> sortCdgsAscendingName(List<SMESOLCDG> cdgs)
   {
      // Each name is fetched with a null Context; the list is sorted in place and returned.
      Collections.sort(cdgs, (lhs, rhs) -> sortCollator.compare(lhs.getName(null), rhs.getName(null)));
      return cdgs;
   }

   public static List<CDGJSON> sortCdgJSONAscendingName(List<CDGJSON> cdgs)
   {
      Collections.sort(cdgs, (lhs, rhs) -> sortCollator.compare(lhs.getName(), rhs.getName()));
      return cdgs;
   }

   public static List<SMESOLAutoAttendant> sortAasAscendingName(List<SMESOLAutoAttendant> aas)
   {
      Collections.sort(aas, new Comparator<SMESOLAutoAttendant>()
      {
         @Override
         public int compare(SMESOLAutoAttendant lhs, SMESOLAutoAttendant rhs)
         {
            // Unlike the group sorts, this uses String.compareTo, which is case-sensitive and by
            // char code, so "b" sorts after "Z".
            return lhs.getName(null).compareTo(rhs.getName(null));
         }
      });
      return aas;
   }

   public static List<Agent> sortAgentPrio(List<Agent> aas)
   {
      Collections.sort(aas, new Comparator<Agent>()
      {
         @Override
         public int compare(Agent lhs, Agent rhs)
         {
            // Same prio rule as sortCDGAgentsPrioExtended without any name tiebreak: prio 0 first,
            // then ascending prio, and equal prios keep their input order.
            if (lhs.getPrio() == 0 && rhs.getPrio() == 0)
            {
               return 0;
            }
            else if (lhs.getPrio() == 0)
            {
               return -1;
            }
            else if (rhs.getPrio() == 0)
            {
               return 1;
            }
            else
            {
               return lhs.getPrio() - rhs.getPrio();
            }
         }
      });
      return aas;
   }
   
   public static List<UserLine> sortUserLine(List<UserLine> lines)
   {
      // Relies on UserLine's own natural ordering.
      Collections.sort(lines);
      return lines;
   }

   /**
    * Compare natural.
    * 
    * @param a
    *           the a
    * @param b
    *           the b
    * @return the int
    */
   public static final int compareNatural(String a, String b)
   {
      // Runs of digits compare by numeric value and all other characters by char code, so "a9"
      // sorts before "a10"; the loop leaves i at the first differing position with ac and bc
      // holding those chars.
      int al = a.length();
      int bl = b.length();
      int i = 0;
      char ac = '\0';
      char bc = '\0';

      // Skip the common prefix
      for (; i < al && i < bl; i++)
      {
         ac = a.charAt(i);
         bc = b.charAt(i);

         if (ac != bc)
         {
            break;
         }
      }
      // Equal chars after the loop mean one string is a prefix of the other (or both are empty),
      // so the shorter sorts first: "ab" against "abc" returns -1.
      if (ac == bc)
      {
         return al - bl;
      }

      if (Character.isDigit(ac))
      {
         if (!Character.isDigit(bc))
         {
            // A digit continuing a number from the common prefix sorts after a non-digit
            return i <= 0 || !Character.isDigit(a.charAt(i - 1)) ? ac - bc : 1;
         }
         // Both are digits: the number with more digits has higher value
         int bEnd = i + 1;
         // Both diverging chars are digits, so each run is scanned from one past i to its end. For
         // "a9" against "a10": i is 1, aEnd stops at 2 and bEnd at 3, giving -1.
         int aEnd;
         for (aEnd = bEnd; aEnd < al && Character.isDigit(a.charAt(aEnd)); aEnd++)
         {
         }
         for (; bEnd < bl && Character.isDigit(b.charAt(bEnd)); bEnd++)
         {
         }
         // Runs of equal length are decided by the first differing digit, e.g. "a25" against "a27"
         // gives '5' - '7' = -2.
         return bEnd == aEnd ? ac - bc : aEnd - bEnd;
      }

      if (Character.isDigit(bc))
      {
         // A digit in b that continues a number from the shared prefix makes b's number longer, so
         // a sorts first: "1x" against "12" has i = 1 and returns -1.
         return i > 0 && Character.isDigit(b.charAt(i - 1)) ? -1 : ac - bc;
      }

      // Neither char is a digit, so their char codes decide, case-sensitively.
      return ac - bc;
   }

   public static List<SMESOLEntity> sortByType(List<SMESOLEntity> entities, final Context c)
   {
      Collections.sort(entities, new Comparator<SMESOLEntity>()
      {

         @Override
         public int compare(SMESOLEntity lhs, SMESOLEntity rhs)
         {
            // A CDG and a CDG_SMART entity are compared by name rather than by type, so the two
            // kinds interleave by name; all other mixed pairs follow EntityType declaration order.
            if (lhs.getEntityType().equals(rhs.getEntityType()) 
                  || 
                  (lhs.getEntityType().equals(EntityType.CDG_SMART) && rhs.getEntityType().equals(EntityType.CDG)) 
                  ||
                  (rhs.getEntityType().equals(EntityType.CDG_SMART) && lhs.getEntityType().equals(EntityType.CDG)))
            {
               return SortUtil.compareName(lhs, rhs, c);
            }
            else
            {
               return lhs.getEntityType().ordinal() - rhs.getEntityType().ordinal();
            }
         }
      });
      return entities;
   }

   public static int compareName(SMESOLEntity lhs, SMESOLEntity rhs, final Context c)
   {
      // The switch reads only lhs's type, and the USER branch casts both sides to CompanyUser, so
      // rhs must be a user too, which sortByType's same-type check provides.
      switch (lhs.getEntityType())
      {
         case CDG:
         case AA:
         case FUNCTIONAL_PHONE:
            return sortCollator.compare(lhs.getName(c), rhs.getName(c));
         case USER:
            // The preference is read from the Context at each check, up to three times per
            // comparison; as in sortCompanyMembers, an exactly equal primary name hands the
            // decision to the secondary name.
            if (PrefUtils.isSortByFirstName(c) && ((CompanyUser) lhs).getFirstName().equals(((CompanyUser) rhs).getFirstName()))
            {
                   return sortCollator.compare(((CompanyUser) lhs).getLastName(), ((CompanyUser) rhs).getLastName());
            }
            else if (!PrefUtils.isSortByFirstName(c) && ((CompanyUser) lhs).getLastName().equals(((CompanyUser) rhs).getLastName()))
            {
               return sortCollator.compare(((CompanyUser) lhs).getFirstName(), ((CompanyUser) rhs).getFirstName());
            }
            else
            {
               return PrefUtils.isSortByFirstName(c)
                     ? sortCollator.compare(((CompanyUser) lhs).getFirstName(), ((CompanyUser) rhs).getFirstName())
                     : sortCollator.compare(((CompanyUser) lhs).getLastName(), ((CompanyUser) rhs).getLastName());
            }            
         // Any other type, CDG_SMART included, compares display names with the collator.
         default:
            return sortCollator.compare(lhs.getName(c), rhs.getName(c));
      }
   }
   
   public static List<SMESOLContact> sortContactsByType(List<SMESOLContact> c, final AppState s)
   {
      // getEntityType runs for both sides on every comparison, including map lookups for PERSONAL
      // contacts.
      Collections.sort(c, (lhs, rhs) -> {
         if (getEntityType(lhs, s).equals(getEntityType(rhs, s)))
         { 
            return sortCollator.compare(lhs.getName(s), rhs.getName(s));
         }
         else
         {
            return getEntityType(lhs, s).ordinal() - getEntityType(rhs, s).ordinal();
         }
      });
      return c;
   }
   

   /**
    * Each branch compares full-name strings, "first last" when sortByFirstName is true and "last
    * first" otherwise; the null checks guard the equals call on lhs.
    */
   public static void sortContacts(List<Contact> c, boolean sortByFirstName)
   {
      c.sort((lhs, rhs) -> {
         
         if (lhs.getFirstName() != null && sortByFirstName && lhs.getFirstName().equals(rhs.getFirstName()))
         {
            return sortCollator.compare(sortName(lhs.getLastName(), lhs.getFirstName()), sortName(rhs.getLastName(), rhs.getFirstName()));
         }
         else if (lhs.getLastName() != null && !sortByFirstName && lhs.getLastName().equals(rhs.getLastName()))
         {
            return sortCollator.compare(sortName(lhs.getFirstName(), lhs.getLastName()), sortName(rhs.getFirstName(), rhs.getLastName()));
         }
         else
         {
            return sortByFirstName ? sortCollator.compare(sortName(lhs.getLastName(), lhs.getFirstName()), sortName(rhs.getLastName(), rhs.getFirstName())) : 
               sortCollator.compare(sortName(lhs.getFirstName(), lhs.getLastName()), sortName(rhs.getFirstName(), rhs.getLastName()));
         }
      });
   }

   /**
    * Same ordering as sortContacts, applied to SMESOLContact.
    */
   public static void sortSMESOLContacts(List<SMESOLContact> c, boolean sortByFirstName)
   {
      c.sort((lhs, rhs) -> {
         
         if (lhs.getFirstName() != null && sortByFirstName && lhs.getFirstName().equals(rhs.getFirstName()))
         {
            return sortCollator.compare(sortName(lhs.getLastName(), lhs.getFirstName()), sortName(rhs.getLastName(), rhs.getFirstName()));
         }
         else if (lhs.getLastName() != null && !sortByFirstName && lhs.getLastName().equals(rhs.getLastName()))
         {
            return sortCollator.compare(sortName(lhs.getFirstName(), lhs.getLastName()), sortName(rhs.getFirstName(), rhs.getLastName()));
         }
         else
         {
            return sortByFirstName ? sortCollator.compare(sortName(lhs.getLastName(), lhs.getFirstName()), sortName(rhs.getLastName(), rhs.getFirstName())) : 
               sortCollator.compare(sortName(lhs.getFirstName(), lhs.getLastName()), sortName(rhs.getFirstName(), rhs.getLastName()));
         }
      });
   }
   
   private static EntityType getEntityType(SMESOLContact c, AppState s)
   {
      // Type strings are matched exactly and equals is called on getType(), so it must be
      // non-null.
      if (c.getType().equals("SHORTCUT") || c.getType().equals("DIRECTORY"))
      {
         // If the last name is a single space, it is a functional phone.
         return c.getLastName().equals(" ") ? EntityType.FUNCTIONAL_PHONE : EntityType.USER;
      }
      else if (c.getType().equals("PERSONAL"))
      {
         // The CDG map is looked up with the preferred number as stored, while the AA lookup below
         // strips non-digits first, so "12-34" is looked up as "1234".
         if (s.getPhoneBook().getCdgMap().containsKey(c.getPreferredNumber()))
         {
            return EntityType.CDG;
         }
         
         else if (s.getCompany().getAaMap().containsKey(PhoneNumberUtil.removeAllNonNumbers(c.getPreferredNumber())))
         {
            return EntityType.AA;
         }
         else
         {
            return EntityType.CONTACT;
         }
      }
      else   //SEARCH_RESULT
      {
         // Any type other than the three named strings maps to SEARCH_RESULT.
         return EntityType.SEARCH_RESULT;
      }
   }
   
   public static List<String> sortString(List<String> c)
   {
      // Every string is reduced to its digits and compared by numeric value; a value with no
      // digits counts as zero.
      Collections.sort(c, (lhs, rhs) ->
         compareDigits(PhoneNumberUtil.removeAllNonNumbers(lhs), PhoneNumberUtil.removeAllNonNumbers(rhs)));
      return c;
   }

   private static int compareDigits(String a, String b)
   {
      // Stripping leading zeros lets length stand for magnitude: "007" becomes "7", and "000"
      // becomes "", equal to a value that had no digits.
      a = a.replaceFirst("^0+", "");
      b = b.replaceFirst("^0+", "");
      // The longer string is larger; equal lengths compare lexicographically, which for digits
      // matches numeric order. "7" against "12" gives 1 - 2 = -1, and no parsing means very long
      // numbers cannot overflow.
      return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
   }
   
   /**
    * Sorts nothing: when sortByFirstName is true it swaps every contact's first and last name
    * fields in place and returns the same list; otherwise the list is returned untouched. Calling
    * it twice with true restores the original names.
    */
   public static List<TelepoExternalContactJSON> sortTelepoExternalContacts(boolean sortByFirstName, List<TelepoExternalContactJSON> c)
   {
      if (!sortByFirstName)
      {
         return c;
      }
      
      for (TelepoExternalContactJSON t : c)
      {
         // Keeping the old first name before the first setter runs is what stops it from being
         // lost when the fields are swapped.
         String oldFirstname = t.getFirstname();
         t.setFirstname(t.getLastname());
         t.setLastname(oldFirstname);
      }
      
      return c;
   }
   
   public static List<CalendarJSON.CalendarEvent> sortCalenderEventsByStartDate(List<CalendarJSON.CalendarEvent> c)
   {
      // Ascending by start time using its natural compareTo, so every event needs a non-null start
      // time.
      Collections.sort(c, (lhs, rhs) ->
               lhs.getStartTime().compareTo(rhs.getStartTime()));
      return c;
   }

}
