/*
 * Collects endpoint URLs for listing, searching, inserting, updating and deleting states, cities
 * and crops as public static strings.
 */
package com.solvato.mysqli;

public class AllQuery {

    /**
     * These fields are not final, so any code can reassign an endpoint at runtime.
     */
    public static String ALL_STATES        = "https://api.example/api/v1/com.khetikisaan/api/v2/state.php";
    /**
     * Listing and search URLs end in an open query key, so the id or search text goes straight
     * after it.
     */
    public static String ALL_CITIES        = "https://api.example/api/v1/com.khetikisaan/api/v2/city.php?sid=";
    public static String ALL_CROPS         = "https://api.example/api/v1/com.khetikisaan/api/v2/crop.php?cid=";
    public static String SEARCH_CROP       = "https://api.example/api/v1/com.khetikisaan/api/v2/search.php?search=";

    /**
     * Insert URLs end with a bare question mark, so the whole key=value query string follows it.
     */
    public static String STATE_INSERT      = "https://api.example/api/v1/com.khetikisaan/api/v2/state_insert.php?";
    /**
     * Update and delete URLs already carry their id key, so fields after the id need a leading
     * ampersand.
     */
    public static String STATE_UPDATE      = "https://api.example/api/v1/com.khetikisaan/api/v2/state_update.php?sid=";
    public static String STATE_DELETE      = "https://api.example/api/v1/com.khetikisaan/api/v2/state_delete.php?sid=";

    public static String CITY_INSERT       = "https://api.example/api/v1/com.khetikisaan/api/v2/city_insert.php?";
    public static String CITY_UPDATE       = "https://api.example/api/v1/com.khetikisaan/api/v2/city_update.php?cid=";
    public static String CITY_DELETE       = "https://api.example/api/v1/com.khetikisaan/api/v2/city_delete.php?cid=";

    public static String CROP_INSERT       = "https://api.example/api/v1/com.khetikisaan/api/v2/crop_insert.php?";
    public static String CROP_UPDATE       = "https://api.example/api/v1/com.khetikisaan/api/v2/crop_update.php?cropid=";
    public static String CROP_DELETE       = "https://api.example/api/v1/com.khetikisaan/api/v2/crop_delete.php?cropid=";
}
