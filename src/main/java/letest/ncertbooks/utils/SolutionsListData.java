/*
 * Fills a caller's map with fixed two-level lookup data: each outer integer key maps to an ordered
 * inner map from integer ids to display labels such as "Class XII" or "Part I". getAllClassesData
 * is the only member and is static, so there is no instance state; it writes twenty groups into
 * the map it is given and hands that same map back.
 */
package letest.ncertbooks.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class SolutionsListData {

    /**
     * Mutates and returns the argument rather than building a new map, so the caller's reference
     * and the return value are the same object; a null argument throws NullPointerException at the
     * first put, and any existing entry under one of the twenty keys is replaced.
     */
    public static HashMap<Integer, LinkedHashMap<Integer, String>> getAllClassesData(HashMap<Integer, LinkedHashMap<Integer, String>> allClasses) {
        // Each inner map is a LinkedHashMap, so iterating it yields labels in the order they are
        // put, here mostly from the highest class down; reordering these put calls reorders that
        // iteration.
        LinkedHashMap<Integer, String> classesOfMathEnglish = new LinkedHashMap<>();

        classesOfMathEnglish.put(792, "Class XII");
        classesOfMathEnglish.put(795, "Class XI");
        classesOfMathEnglish.put(796, "Class X");
        classesOfMathEnglish.put(1306, "Class IX");
        classesOfMathEnglish.put(1308, "Class VIII");
        classesOfMathEnglish.put(1310, "Class VII");
        classesOfMathEnglish.put(8132, "Class VI");
        // Outer order depends on the map the caller passes: a plain HashMap gives no guarantee of
        // matching this insertion order, while the order inside each group is fixed.
        allClasses.put(790, classesOfMathEnglish);

        LinkedHashMap<Integer, String> classesOfNcertMath = new LinkedHashMap<>();
        classesOfNcertMath.put(804, "Part I");
        classesOfNcertMath.put(803, "Part II");
        allClasses.put(802, classesOfNcertMath);

        LinkedHashMap<Integer, String> classesOfNcertMathHindi = new LinkedHashMap<>();
        classesOfNcertMathHindi.put(8174, "Class XII");
        classesOfNcertMathHindi.put(9066, "Class XI");
        classesOfNcertMathHindi.put(1312, "Class X");
        classesOfNcertMathHindi.put(1313, "Class IX");
        classesOfNcertMathHindi.put(1314, "Class VIII");
        classesOfNcertMathHindi.put(1315, "Class VII");
        classesOfNcertMathHindi.put(1316, "Class VI");
        allClasses.put(996, classesOfNcertMathHindi);

        LinkedHashMap<Integer, String> classesOfNcertPhy = new LinkedHashMap<>();
        classesOfNcertPhy.put(2662, "Class XII");
        classesOfNcertPhy.put(2665, "Class XI");
        allClasses.put(2661, classesOfNcertPhy);

        LinkedHashMap<Integer, String> classesOfNcertBio = new LinkedHashMap<>();
        classesOfNcertBio.put(5783, "Class XII");
        classesOfNcertBio.put(2671, "Class XI");
        allClasses.put(2668, classesOfNcertBio);

        LinkedHashMap<Integer, String> classesOfNcertChem = new LinkedHashMap<>();
        // A group may hold a single entry, as this one and the ones under 8279 and 8432 do.
        classesOfNcertChem.put(2674, "Class XI");
        allClasses.put(2669, classesOfNcertChem);

        LinkedHashMap<Integer, String> classesOfNcertSS = new LinkedHashMap<>();
        classesOfNcertSS.put(3812, "Class X");
        classesOfNcertSS.put(3813, "Class IX");
        classesOfNcertSS.put(5747, "Class VIII");
        classesOfNcertSS.put(5762, "Class VII");
        classesOfNcertSS.put(5774, "Class VI");
        allClasses.put(3811, classesOfNcertSS);

        LinkedHashMap<Integer, String> classesOfNcertSScience = new LinkedHashMap<>();
        classesOfNcertSScience.put(3828, "Class X");
        classesOfNcertSScience.put(3829, "Class IX");
        allClasses.put(3827, classesOfNcertSScience);

        LinkedHashMap<Integer, String> classesOfNcertEng = new LinkedHashMap<>();
        classesOfNcertEng.put(8198, "Class XII");
        classesOfNcertEng.put(8196, "Class XI");
        classesOfNcertEng.put(3823, "Class X");
        classesOfNcertEng.put(3824, "Class IX");
        classesOfNcertEng.put(5770, "Class VIII");
        classesOfNcertEng.put(5771, "Class VII");
        classesOfNcertEng.put(5772, "Class VI");
        allClasses.put(3822, classesOfNcertEng);

        LinkedHashMap<Integer, String> classesOfNcertHindi = new LinkedHashMap<>();
        classesOfNcertHindi.put(1007, "Class X");
        classesOfNcertHindi.put(1341, "Class IX");
        classesOfNcertHindi.put(8192, "Class VIII");
        allClasses.put(998, classesOfNcertHindi);

        LinkedHashMap<Integer, String> classesOfNcertHindiAnivarya = new LinkedHashMap<>();
        classesOfNcertHindiAnivarya.put(8203, "Class X");
        classesOfNcertHindiAnivarya.put(8204, "Class IX");
        allClasses.put(8202, classesOfNcertHindiAnivarya);

        LinkedHashMap<Integer, String> classesOfNcertHindiVyakran = new LinkedHashMap<>();
        // This group skips Class XI, so consumers cannot assume every class from VI to XII is
        // present.
        classesOfNcertHindiVyakran.put(8798, "Class XII");
        classesOfNcertHindiVyakran.put(8210, "Class X");
        classesOfNcertHindiVyakran.put(8244, "Class IX");
        classesOfNcertHindiVyakran.put(8799, "Class VIII");
        classesOfNcertHindiVyakran.put(8800, "Class VII");
        classesOfNcertHindiVyakran.put(8801, "Class VI");
        allClasses.put(8209, classesOfNcertHindiVyakran);

        LinkedHashMap<Integer, String> classesOfNcertInfoIP = new LinkedHashMap<>();
        classesOfNcertInfoIP.put(8280, "Class XI");
        allClasses.put(8279, classesOfNcertInfoIP);

        LinkedHashMap<Integer, String> classesOfNcertInfoScience = new LinkedHashMap<>();
        classesOfNcertInfoScience.put(8376, "Class X");
        classesOfNcertInfoScience.put(8377, "Class IX");
        classesOfNcertInfoScience.put(8378, "Class VIII");
        allClasses.put(8375, classesOfNcertInfoScience);

        LinkedHashMap<Integer, String> classesOfNcertPol = new LinkedHashMap<>();
        // Labels are free text and not always a single class: this one spans two.
        classesOfNcertPol.put(8433, "Class XI-XII");
        allClasses.put(8432, classesOfNcertPol);

        LinkedHashMap<Integer, String> classesOfNcertBanking = new LinkedHashMap<>();
        classesOfNcertBanking.put(8436, "Class X");
        classesOfNcertBanking.put(8437, "Class IX");
        allClasses.put(8435, classesOfNcertBanking);

        LinkedHashMap<Integer, String> classesOfNcertEduSport = new LinkedHashMap<>();
        // Ids need not grow with the label: 11797 is Class VIII and 11789 is Class VI, yet
        // insertion order still puts VIII first.
        classesOfNcertEduSport.put(11797, "Class VIII");
        classesOfNcertEduSport.put(11791, "Class VII");
        classesOfNcertEduSport.put(11789, "Class VI");
        allClasses.put(11788, classesOfNcertEduSport);

        LinkedHashMap<Integer, String> classesOfNcertMaths = new LinkedHashMap<>();
        classesOfNcertMaths.put(8147, "Class X");
        classesOfNcertMaths.put(8149, "Class IX");
        classesOfNcertMaths.put(8151, "Class VIII");
        classesOfNcertMaths.put(8153, "Class VII");
        classesOfNcertMaths.put(8155, "Class VI");
        allClasses.put(8146, classesOfNcertMaths);

        LinkedHashMap<Integer, String> classesOfNcertScience = new LinkedHashMap<>();
        // Ids within one group need not be close together; 13215 and 11786 sit beside 8159 to
        // 8161.
        classesOfNcertScience.put(13215, "Class X");
        classesOfNcertScience.put(11786, "Class IX");
        classesOfNcertScience.put(8159, "Class VIII");
        classesOfNcertScience.put(8160, "Class VII");
        classesOfNcertScience.put(8161, "Class VI");
        allClasses.put(8158, classesOfNcertScience);

        LinkedHashMap<Integer, String> classesOfNcertSocialStudies = new LinkedHashMap<>();
        classesOfNcertSocialStudies.put(8166, "Class VIII");
        classesOfNcertSocialStudies.put(8167, "Class VII");
        classesOfNcertSocialStudies.put(8168, "Class VI");
        allClasses.put(8165, classesOfNcertSocialStudies);

        // Every inner map is created fresh on each call, so calling twice replaces the earlier
        // inner maps with new, equal ones rather than merging into them.
        return allClasses;

    }
}
