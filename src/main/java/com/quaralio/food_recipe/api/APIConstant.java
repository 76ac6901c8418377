package com.quaralio.food_recipe.api;

/**
 * Server addresses and keys. The addresses are built from the two hosts, which setHosts changes,
 * so a run can point them at another server.
 */
public class APIConstant {
    public static String API_HOST = "https://YOUR_API_SERVER";
    public static String YOUTUBE_HOST = "https://www.googleapis.com";
    public static String GOOGLE_KEY_API_YOUTUBE = "YOUR_YOUTUBE_API_KEY";

    public static String DEFAULT_LAST_UPDATED_DATE = "2000-01-01 00:00:00";
    /**
     * Placeholder in API_VIDEO for the playlist id; the page token is appended last.
     */
    public static String PLAY_LIST = "##playlist##";
    public static String API_GET_UPDATE;
    public static String API_VIDEO;

    public static String[] VIDEO_PLAYLISTS_KEY = {"PLfoodrecipes", "PLkhmerdesserts"};
    public static String[] VIDEO_PLAYLISTS_NAME = {"Food recipes", "Khmer desserts"};
    public static String DELETED_VIDEO = "Deleted video";
    public static String PRIVATE_VIDEO = "Private video";
    public static String BASE_YOUTUBE_URL = "https://www.youtube.com/watch?v=";

    static {
        setHosts(API_HOST, YOUTUBE_HOST);
    }

    public static void setHosts(String apiHost, String youtubeHost) {
        API_HOST = apiHost;
        YOUTUBE_HOST = youtubeHost;
        API_GET_UPDATE = apiHost + "/api/get_update?last_update=";
        API_VIDEO = youtubeHost + "/youtube/v3/playlistItems?part=snippet&maxResults=10&playlistId="
                + PLAY_LIST + "&key=" + GOOGLE_KEY_API_YOUTUBE + "&pageToken=";
    }
}
