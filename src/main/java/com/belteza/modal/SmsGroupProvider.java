/*
 * Builds the fixed SMS configuration data that other code reads, as SmsGroup objects that each
 * wrap three SmsConfig objects. Every SmsConfig gets five strings in the same order: a prompt
 * text, a second value that is the same in every config here, an app id and password pair, and a
 * last value. One factory method returns a single group, and the other returns a list of groups in
 * a fixed order. Neither method keeps state, so each call builds brand-new objects and a caller
 * may change what it gets without affecting later calls.
 */
package com.belteza.modal;

import java.util.Arrays;
import java.util.List;

/**
 * Holds only static factory methods and no fields, so nothing is cached between calls and no call
 * order is required. Each SmsConfig constructor call takes its five strings in the same order, so
 * any new entry must keep that order.
 */
public class SmsGroupProvider {

    /**
     * Returns one group built from three configs. The second and third configs here are identical
     * in all five arguments, and all three use the same last value. The random list's first group
     * uses the same first config and the same prompt and credentials for the other two, but a
     * different last value for its second and third configs. Because the group is rebuilt on every
     * call, callers get separate objects each time.
     */
    public static SmsGroup getDefaultGroup() {

        // The three SmsConfig arguments are passed to SmsGroup in order: first, then second, then
        // third. Code that reads a group by position depends on this order, so reordering the
        // arguments changes which config is found at each position.
        return new SmsGroup(

                new SmsConfig(

                        "Supiri App eke Pro Version eka Activate kara ganeemata kamathida?\n",
                        "6LKR + Tax P/D",
                        "YOUR_APP_ID_1",
                        "YOUR_APP_PASSWORD_1",
                        "MOBI"
                ),

                new SmsConfig(

                        "විශේෂිත ආහාර වට්ටෝරු SMS මගින් ගෙන්වා ගැනීමට කැමතිද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                        "6LKR + Tax P/D",
                        "YOUR_APP_ID_2",
                        "YOUR_APP_PASSWORD_2",
                        "MOBI"
                ),

                new SmsConfig(
                        "විශේෂිත ආහාර වට්ටෝරු SMS මගින් ගෙන්වා ගැනීමට කැමතිද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                        "6LKR + Tax P/D",
                        "YOUR_APP_ID_2",
                        "YOUR_APP_PASSWORD_2",
                        "MOBI"
                )
        );
    }

    /**
     * Returns thirteen groups, always in the same order; this method does no shuffling or picking
     * of its own. In every group the first config has one last value and the second and third
     * configs share a different one. In most groups the second and third configs are identical,
     * but not in every one. In the fifth and sixth groups the third config has a different prompt
     * from the second. In the tenth group the second and third configs use different credential
     * pairs.
     */
    public static List<SmsGroup> getRandomGroups() {

        // Arrays.asList returns a fixed-size list backed by the array of arguments, so add or
        // remove throws UnsupportedOperationException, while set works and changes only this
        // call's list. Some credential pairs appear in more than one group. The pair ending in 5
        // is the first config of four groups, the pair ending in 1 is the first config of two
        // groups, and the pair ending in 10 is used in two groups. Changing one credential value
        // therefore means finding and editing every place it appears.
        return Arrays.asList(

                new SmsGroup(

                        new SmsConfig(

                                "Supiri App eke Pro Version eka Activate kara ganeemata kamathida?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_1",
                                "YOUR_APP_PASSWORD_1",
                                "MOBI"
                        ),

                        new SmsConfig(

                                "විශේෂිත ආහාර වට්ටෝරු SMS මගින් ගෙන්වා ගැනීමට කැමතිද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_2",
                                "YOUR_APP_PASSWORD_2",
                                "IDEAMART"
                        ),

                        new SmsConfig(
                                "විශේෂිත ආහාර වට්ටෝරු SMS මගින් ගෙන්වා ගැනීමට කැමතිද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_2",
                                "YOUR_APP_PASSWORD_2",
                                "IDEAMART"
                        )
                ),

                new SmsGroup(

                        new SmsConfig(

                                "දරුවාගේ පෝෂණය, දරුවාගේ මානසික වර්ධනය, ගර්භණී සමය ගැන උපදෙස් SMS මගින් ලබා ගැනීමට කැමතිද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_3",
                                "YOUR_APP_PASSWORD_3",
                                "MOBI"
                        ),

                        new SmsConfig(

                                "දරුවාගේ පෝෂණය, දරුවාගේ මානසික වර්ධනය, ගර්භණී සමය ගැන උපදෙස් SMS මගින් ලබා ගැනීමට කැමතිද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_4",
                                "YOUR_APP_PASSWORD_4",
                                "IDEAMART"
                        ),

                        new SmsConfig(

                                "දරුවාගේ පෝෂණය, දරුවාගේ මානසික වර්ධනය, ගර්භණී සමය ගැන උපදෙස් SMS මගින් ලබා ගැනීමට කැමතිද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_4",
                                "YOUR_APP_PASSWORD_4",
                                "IDEAMART"
                        )
                ),


                new SmsGroup(

                        new SmsConfig(

                                "Mahum gethum krama gana wishesha upades sms magin laba ganeemata kamathida?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_5",
                                "YOUR_APP_PASSWORD_5",
                                "MOBI"
                        ),

                        new SmsConfig(

                                "Mahum gethum krama gana wishesha upades sms magin laba ganeemata kamathida?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_6",
                                "YOUR_APP_PASSWORD_6",
                                "IDEAMART"
                        ),

                        new SmsConfig(

                                "Mahum gethum krama gana wishesha upades sms magin laba ganeemata kamathida?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_6",
                                "YOUR_APP_PASSWORD_6",
                                "IDEAMART"
                        )
                ),


                new SmsGroup(

                        new SmsConfig(

                                "Supiri App eke Pro Version eka Activate kara ganeemata kamathida?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_1",
                                "YOUR_APP_PASSWORD_1",
                                "MOBI"
                        ),

                        new SmsConfig(

                                "Supiri App eke Pro Version eka Activate kara ganeemata kamathida?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_7",
                                "YOUR_APP_PASSWORD_7",
                                "IDEAMART"
                        ),

                        new SmsConfig(

                                "Supiri App eke Pro Version eka Activate kara ganeemata kamathida?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_7",
                                "YOUR_APP_PASSWORD_7",
                                "IDEAMART"
                        )
                ),

                new SmsGroup(

                        new SmsConfig(

                                "ඔබේ ආදරණියන් ලංකාවේ කොතැනක සිටියත් එසැනින් ඔබගේ ජංගම දුරකතනය හරහා දැනගන්න. ඔබේ පෙම්වතා-පෙම්වතිය,දුවා දරුවන් Phone එක Silent දාලද ? Number Busy ද ? මොන දේ උනත් ලංකාවේ කොහේ සිටියත් තත්පර 5න් SMS එකකින් හොයා ගන්න කැමති ද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_8",
                                "YOUR_APP_PASSWORD_8",
                                "MOBI"
                        ),

                        new SmsConfig(

                                "ඔබේ ආදරණියන් ලංකාවේ කොතැනක සිටියත් එසැනින් ඔබගේ ජංගම දුරකතනය හරහා දැනගන්න. ඔබේ පෙම්වතා-පෙම්වතිය,දුවා දරුවන් Phone එක Silent දාලද ? Number Busy ද ? මොන දේ උනත් ලංකාවේ කොහේ සිටියත් තත්පර 5න් SMS එකකින් හොයා ගන්න කැමති ද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_9",
                                "YOUR_APP_PASSWORD_9",
                                "IDEAMART"
                        ),

                        new SmsConfig(

                                "ලොතරැයි ජය ගැනීමට, ජය අංක දැනගැනීමට කැමතිද?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_10",
                                "YOUR_APP_PASSWORD_10",
                                "IDEAMART"
                        )
                ),


                new SmsGroup(

                        new SmsConfig(

                                "Do you like to SMS with your Partner, Crushes, Loved ones or Friends throughout the day for\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_5",
                                "YOUR_APP_PASSWORD_5",
                                "MOBI"
                        ),

                        new SmsConfig(

                                "Do you like to SMS with your Partner, Crushes, Loved ones or Friends throughout the day for\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_11",
                                "YOUR_APP_PASSWORD_11",
                                "IDEAMART"
                        ),

                        new SmsConfig(

                                "Obe sahakaru/ sahakariya ho mithuru mithuriyan samga dawasa pura sms magin chat kireemta kamathida?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_11",
                                "YOUR_APP_PASSWORD_11",
                                "IDEAMART"
                        )
                ),


                new SmsGroup(

                        new SmsConfig(

                                "ලග්න පලාපල දිනපතා SMS මගින් දැන ගැනීමට කැමතිද?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_12",
                                "YOUR_APP_PASSWORD_12",
                                "MOBI"
                        ),

                        new SmsConfig(

                                "ලග්න පලාපල දිනපතා SMS මගින් දැන ගැනීමට කැමතිද?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_13",
                                "YOUR_APP_PASSWORD_13",
                                "IDEAMART"
                        ),

                        new SmsConfig(

                                "ලග්න පලාපල දිනපතා SMS මගින් දැන ගැනීමට කැමතිද?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_13",
                                "YOUR_APP_PASSWORD_13",
                                "IDEAMART"
                        )
                ),


                new SmsGroup(

                        new SmsConfig(

                                "දිනපතා කාලගුණ අනාවැකිය SMS මගින් ගෙන්වා ගැනීමට කැමතිද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_14",
                                "YOUR_APP_PASSWORD_14",
                                "MOBI"
                        ),

                        new SmsConfig(

                                "දිනපතා කාලගුණ අනාවැකිය SMS මගින් ගෙන්වා ගැනීමට කැමතිද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_15",
                                "YOUR_APP_PASSWORD_15",
                                "IDEAMART"
                        ),

                        new SmsConfig(

                                "දිනපතා කාලගුණ අනාවැකිය SMS මගින් ගෙන්වා ගැනීමට කැමතිද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_15",
                                "YOUR_APP_PASSWORD_15",
                                "IDEAMART"
                        )
                ),


                new SmsGroup(

                        new SmsConfig(

                                "Dumriya pramada weem, wada warjana, anathuru gana esanin sms magin dana ganeemata kamathida?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_16",
                                "YOUR_APP_PASSWORD_16",
                                "MOBI"
                        ),

                        new SmsConfig(

                                "Dumriya pramada weem, wada warjana, anathuru gana esanin sms magin dana ganeemata kamathida?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_17",
                                "YOUR_APP_PASSWORD_17",
                                "IDEAMART"
                        ),

                        new SmsConfig(

                                "Dumriya pramada weem, wada warjana, anathuru gana esanin sms magin dana ganeemata kamathida?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_17",
                                "YOUR_APP_PASSWORD_17",
                                "IDEAMART"
                        )
                ),

                new SmsGroup(

                        new SmsConfig(

                                "ලොතරැයි ජය ගැනීමට, ජය අංක දැනගැනීමට කැමතිද?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_18",
                                "YOUR_APP_PASSWORD_18",
                                "MOBI"
                        ),

                       new SmsConfig(

                                "ලොතරැයි ජය ගැනීමට, ජය අංක දැනගැනීමට කැමතිද?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_10",
                                "YOUR_APP_PASSWORD_10",
                                "IDEAMART"
                        ),

                        new SmsConfig(

                                "ලොතරැයි ජය ගැනීමට, ජය අංක දැනගැනීමට කැමතිද?\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_18",
                                "YOUR_APP_PASSWORD_18",
                                "IDEAMART"
                        )
                ),


                new SmsGroup(

                        new SmsConfig(

                                "දිනපතා රාහු කාලය SMS මගින් දැන ගැනීමට කැමති ද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_19",
                                "YOUR_APP_PASSWORD_19",
                                "MOBI"
                        ),

                        new SmsConfig(

                                "දිනපතා රාහු කාලය SMS මගින් දැන ගැනීමට කැමති ද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_20",
                                "YOUR_APP_PASSWORD_20",
                                "IDEAMART"
                        ),

                        new SmsConfig(

                                "දිනපතා රාහු කාලය SMS මගින් දැන ගැනීමට කැමති ද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_20",
                                "YOUR_APP_PASSWORD_20",
                                "IDEAMART"
                        )
                ),


                new SmsGroup(

                        new SmsConfig(

                                "දිනපතා හිතට වදින වදන්  SMS මගින් ගෙන්වා ගැනීමට කැමතිද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_5",
                                "YOUR_APP_PASSWORD_5",
                                "MOBI"
                        ),

                        new SmsConfig(

                                "දිනපතා හිතට වදින වදන්  SMS මගින් ගෙන්වා ගැනීමට කැමතිද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_21",
                                "YOUR_APP_PASSWORD_21",
                                "IDEAMART"
                        ),

                        new SmsConfig(

                                "දිනපතා හිතට වදින වදන්  SMS මගින් ගෙන්වා ගැනීමට කැමතිද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_21",
                                "YOUR_APP_PASSWORD_21",
                                "IDEAMART"
                        )
                ),


                new SmsGroup(

                        new SmsConfig(

                                "දිනපතා ආදර වදන්  SMS මගින් ගෙන්වා ගැනීමට කැමතිද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_5",
                                "YOUR_APP_PASSWORD_5",
                                "MOBI"
                        ),

                        new SmsConfig(

                                "දිනපතා ආදර වදන්  SMS මගින් ගෙන්වා ගැනීමට කැමතිද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_22",
                                "YOUR_APP_PASSWORD_22",
                                "IDEAMART"
                        ),

                        new SmsConfig(

                                "දිනපතා ආදර වදන්  SMS මගින් ගෙන්වා ගැනීමට කැමතිද?\nඔබේ දුරකතන අංකය ඇතුලත් කරන්න.\n",
                                "6LKR + Tax P/D",
                                "YOUR_APP_ID_22",
                                "YOUR_APP_PASSWORD_22",
                                "IDEAMART"
                        )
                )

        );
    }


}
