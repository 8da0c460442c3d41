/*
 * Holds the endpoint addresses the app calls, as public static strings that other classes read
 * directly. The list endpoints carry fixed query strings, while entries ending in "=" are prefixes
 * that callers complete by appending a value. The SOAP operation URLs are built from baseUrl once,
 * when the class initializes, so reassigning baseUrl later does not change them.
 */
package com.zenberex.webservice;

public class Webservices {

	/**
	 * The four day variants differ only in the day parameter: yesterday, today, tomorrow or live.
	 */
	public static String liveActivity_yesterday_webservice = "http://scores-api.example/GetMatchList.aspx?day=yesterday";
	public static String liveActivity_todayday_webservice = "http://scores-api.example/GetMatchList.aspx?day=today";
	public static String liveActivity_tomorrowday_webservice = "http://scores-api.example/GetMatchList.aspx?day=tomorrow";
	public static String liveActivity_liveday_webservice = "http://scores-api.example/GetMatchList.aspx?day=live";
	public static String videoActivity_webservice = "http://scores-api.example/GetVideoList.aspx?from=1&to=10";

    /**
     * A prefix: the caller appends the match id after matchid=.
     */
    public static String livedetails_information = "http://scores-api.example/GetMatch_dt.aspx?matchid=";
    

	/**
	 * Ends at from=, so the caller supplies the start index and any further paging parameters.
	 */
	public static String news_url = "http://scores-api.example/GetNewsList.aspx?from=";
	public static String full_news_url = "http://scores-api.example/GetNewsList.aspx?from=1&to=10";
	public static String saudi_news_url = "http://scores-api.example/GetSaudiNewsList.aspx?from=";
	public static String transfer_url= "http://scores-api.example/GetTransferList.aspx?from=1&to=10";
	
	public static String video_filter_webservice = "http://scores-api.example/GetAllChampionList.aspx";
	
	
	// The SOAP operations carry the user's name, photo, comments and ids, so they go over TLS.
	static String baseUrl = "https://www.scores-api.example/apps_ws_apis/ScoreServices.asmx?";
	
	//givevote 
    public static String livedetails_give_vote = baseUrl + "op=Vote";
    
    //getvote    
    public static String livedetails_get_vote = baseUrl + "op=GetVoteDetails";
   
    //postcomment
    public static String livedetails_post_comment = baseUrl + "op=AddCommentList";
    
    //livedetails comment details
    public static String livedetails_comment_webservice = baseUrl + "op=GetCommentList";

    // getnotification
    public static String notification_get_webservice = baseUrl + "op=GetNotificationSetting";
    
    //addnotification
    public static String notification_add_webservice = baseUrl + "op=AddNotificationSettingsWithType";
    
    public static String getprofile_webservice = baseUrl + "op=GetProfile";
    

    public static String editprofile_webservice = baseUrl + "op=EditProfile";
    
    public static String userregistration = baseUrl + "op=Registration";
    	
    /**
     * The paged form of videoActivity_webservice, whose range is fixed at from=1&to=10; the caller
     * appends the paging values.
     */
    public static String videoActivity_webservice_new = "http://scores-api.example/GetVideoList.aspx?from=";
}
