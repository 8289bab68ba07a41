/*
 * Models one parsed VAST ad: tracking URLs, quartile and progress trackers, media files,
 * companions and click data, filled through the setters and the returned lists. load parses an XML
 * string. When the parsed ad carries a tag URL, load fetches that one response and parses it as
 * the wrapper before reporting. The fire methods send a GET for each impression, error, event or
 * progress URL through NetworkExecutor with the caller's headers. Each outcome goes to a
 * FailureCallback, with a null error on HTTP 200. Only fireProgress marks trackers fired itself.
 */
package jp.supership.vamp.vast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import jp.supership.vamp.core.http.HttpRequest;
import jp.supership.vamp.network.HttpResponse;
import jp.supership.vamp.player.tracking.Tracker;
import jp.supership.vamp.util.Log2;
import jp.supership.vamp.util.NetworkExecutor;

public class VastDocument {
     private String adId;
     private String adSystem;
     private String apiFramework;
     private ArrayList<Companion> companions;
     private String creativeId;
     private ArrayList<Tracker> completeTrackers;
     private ArrayList<URL> clickTrackers;
     private String clickThrough;
     private String description;
     private String duration;
     private ArrayList<Tracker> firstQuartileTrackers;
     private ArrayList<URL> errorUrls;
     private ArrayList<URL> impressions;
     private ArrayList<MediaFile> mediaFiles;
     private ArrayList<Tracker> midpointTrackers;
     private ArrayList<Tracker> progressTrackers;
     private ArrayList<Tracker> startTrackers;
     /**
      * Raw text given to the constructor, returned unchanged by getSource.
      */
     private String source;
     private ArrayList<Tracker> thirdQuartileTrackers;
     private String title;
     /**
      * Package-private so load can test it right after parsing; non-null means another document
      * must be fetched from it.
      */
     URL tagUrl;
     private String videoClicks;
     /**
      * Set by DocumentLoadListener to the document parsed from the tagUrl response; null until
      * that succeeds.
      */
     VastDocument wrapper;


    /**
     * Gets either a document with a null error or null with an error. Callers of load also get the
     * parsed document together with any error from fetching the wrapper.
     */
    public static interface LoadCallback {
         void onLoaded(VastDocument vastDocument, VastError vastError);
    }

    /**
     * Called once for each request sent by the fire methods, with a null error on HTTP 200, so it
     * also serves as a success notice.
     */
    public static interface FailureCallback {
         void onFailure(URL url, VastError vastError);
    }

    /**
     * Every list starts empty, so getters and fire loops never meet null unless a setter passes
     * one in.
     */
    public VastDocument(String str) {
        this.source = str;
        this.impressions = new ArrayList();
        this.errorUrls = new ArrayList();
        this.clickTrackers = new ArrayList();
        this.companions = new ArrayList();
        this.mediaFiles = new ArrayList();
        this.progressTrackers = new ArrayList();
        this.startTrackers = new ArrayList();
        this.firstQuartileTrackers = new ArrayList();
        this.midpointTrackers = new ArrayList();
        this.thirdQuartileTrackers = new ArrayList();
        this.completeTrackers = new ArrayList();
    }

    /**
     * Parsing of str runs on the caller's thread. Only the tag URL fetch goes through
     * NetworkExecutor, so when a tag URL exists the callback timing depends on that executor.
     */
    public static void load(String str, final VastDocument.LoadCallback callBack) {
        VastDocument.LoadCallback wrappedCallback;
        try {
            // The parser receives a new document holding str and returns the document that is
            // later reported; its tagUrl decides whether a fetch follows.
            final VastDocument parsedDocument = new VastParser().parse(new VastDocument(str));
            // Always reports the parsed document; a loaded wrapper is reachable through getWrapper().
            wrappedCallback =  new VastDocument.LoadCallback() {

                @Override
                public void onLoaded(VastDocument vastDocument, VastError error) {
                    if (callBack != null) {
                        callBack.onLoaded(parsedDocument, error);
                    }
                }
            };
            // The fetched response is parsed and stored as wrapper, but its own tagUrl is not
            // requested on this path, so at most one further level is loaded.
            if (parsedDocument.tagUrl != null) {
                NetworkExecutor.execute(new HttpRequest(parsedDocument.tagUrl, "GET", new DocumentLoadListener(parsedDocument, wrappedCallback)), new String[0]);
            } else {
                // With no tag URL, the callback fires at once with the parsed document and a null
                // error; wrappedCallback ignores the null document argument.
                wrappedCallback.onLoaded(null, null);
            }
        } catch (VastParser.ParseException e) {
            if (callBack != null) {
                // Code 0 marks a failure to parse the initial string; failures while fetching the
                // wrapper use codes 1 to 4 from DocumentLoadListener.
                callBack.onLoaded(null, new VastError(VastError.ErrorType.XML_PARSE_ERROR, e.getMessage(), 0));
            }
        }
    }

    public final String getSource() {
        return this.source;
    }

    /**
     * Null until a tag URL response has been fetched and parsed.
     */
    public final VastDocument getWrapper() {
        return this.wrapper;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setTagUrl(URL url) {
        this.tagUrl = url;
    }

    /**
     * Replaces the list by reference; fireImpressions iterates it directly, so it must not be
     * null.
     */
    public final void setImpressions(ArrayList<URL> arrayList) {
        this.impressions = arrayList;
    }

    public final ArrayList<URL> getImpressions() {
        return this.impressions;
    }

    /**
     * No setter exists for click trackers, error URLs, media files or companions; they are filled
     * by adding to the list a getter returns.
     */
    public final ArrayList<URL> getClickTrackers() {
        return this.clickTrackers;
    }

    public final void setClickThrough(String str) {
        this.clickThrough = str;
    }

    public final String getClickThrough() {
        return this.clickThrough;
    }

    public final ArrayList<URL> getErrorUrls() {
        return this.errorUrls;
    }

    /**
     * The five quartile lists set here are the ones fireEvent chooses between by VastEvent.
     */
    public final void setStartTrackers(ArrayList<Tracker> arrayList) {
        this.startTrackers = arrayList;
    }

    public final void setFirstQuartileTrackers(ArrayList<Tracker> arrayList) {
        this.firstQuartileTrackers = arrayList;
    }

    public final void setMidpointTrackers(ArrayList<Tracker> arrayList) {
        this.midpointTrackers = arrayList;
    }

    public final void setThirdQuartileTrackers(ArrayList<Tracker> arrayList) {
        this.thirdQuartileTrackers = arrayList;
    }

    public final void setCompleteTrackers(ArrayList<Tracker> arrayList) {
        this.completeTrackers = arrayList;
    }

    public final ArrayList<Tracker> getStartTrackers() {
        return this.startTrackers;
    }

    public final ArrayList<Tracker> getFirstQuartileTrackers() {
        return this.firstQuartileTrackers;
    }

    public final ArrayList<Tracker> getMidpointTrackers() {
        return this.midpointTrackers;
    }

    public final ArrayList<Tracker> getThirdQuartileTrackers() {
        return this.thirdQuartileTrackers;
    }

    public final ArrayList<Tracker> getCompleteTrackers() {
        return this.completeTrackers;
    }

    /**
     * fireProgress checks these trackers against the playback position and progress on each call.
     */
    public final void setProgressTrackers(ArrayList<Tracker> arrayList) {
        this.progressTrackers = arrayList;
    }

    public final ArrayList<Tracker> getProgressTrackers() {
        return this.progressTrackers;
    }

    public final void setAdId(String str) {
        this.adId = str;
    }

    public final void setCreativeId(String str) {
        this.creativeId = str;
    }

    public final void setDuration(String str) {
        this.duration = str;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final ArrayList<MediaFile> getMediaFiles() {
        return this.mediaFiles;
    }

    public final void setAdSystem(String str) {
        this.adSystem = str;
    }

    public final void setVideoClicks(String str) {
        this.videoClicks = str;
    }

    public final void setApiFramework(String str) {
        this.apiFramework = str;
    }

    public final ArrayList<Companion> getCompanions() {
        return this.companions;
    }

    /**
     * Sends one GET per impression URL with the given headers. No fired flag is kept, so a second
     * call repeats every request. Codes 11, 12 and 13 mark a bad status, an exception and a
     * cancellation.
     */
    public void fireImpressions(Map map, final VastDocument.FailureCallback failureCallback) {
        for (final URL url : this.impressions) {
            HttpRequest httpRequest = new HttpRequest(url, "GET", new HttpRequest.ResponseListener() {

                @Override
                public void onSuccess(HttpResponse response) {
                    if (response.getStatusCode() == 200) {
                        if (failureCallback != null) {
                            failureCallback.onFailure(url, null);
                        }
                        return;
                    }
                    if (failureCallback != null) {
                        // The message joins the status text and code, for example a 404 with
                        // message "Not Found" gives "Not Found statusCode:404".
                        failureCallback.onFailure(url, new VastError(VastError.ErrorType.NETWORK_ERROR, response.getStatusMessage() + " statusCode:" + response.getStatusCode(), 11));
                    }
                }

                @Override
                public void onError(Exception exception) {
                    if (failureCallback != null) {
                        failureCallback.onFailure(url, new VastError(VastError.ErrorType.NETWORK_ERROR, exception.getMessage(), 12));
                    }
                    exception.getMessage();
                    Log2.debug();
                }

                @Override
                public void onCancelled() {
                    if (failureCallback != null) {
                        failureCallback.onFailure(url, new VastError(VastError.ErrorType.NETWORK_ERROR, "Cancelled", 13));
                    }
                    Log2.debug();
                }
            });
            httpRequest.setHeaders(map);
            NetworkExecutor.execute(httpRequest, new String[0]);
        }
    }

    /**
     * Same pattern as fireImpressions over errorUrls, with codes 8, 9 and 10; the bad-status
     * message here holds only the status text.
     */
    public void fireErrors(Map map, final VastDocument.FailureCallback failureCallback) {
        for (final URL url : this.errorUrls) {
            HttpRequest httpRequest = new HttpRequest(url, "GET", new HttpRequest.ResponseListener() {

                @Override
                public void onSuccess(HttpResponse response) {
                    if (response.getStatusCode() == 200) {
                        if (failureCallback != null) {
                            failureCallback.onFailure(url, null);
                        }
                        return;
                    }
                    if (failureCallback != null) {
                        failureCallback.onFailure(url, new VastError(VastError.ErrorType.NETWORK_ERROR, response != null ? response.getStatusMessage() : "", 8));
                    }
                }

                @Override
                public void onError(Exception exception) {
                    if (failureCallback != null) {
                        failureCallback.onFailure(url, new VastError(VastError.ErrorType.NETWORK_ERROR, exception != null ? exception.getMessage() : "", 9));
                    }
                    exception.getMessage();
                    Log2.debug();
                }

                @Override
                public void onCancelled() {
                    if (failureCallback != null) {
                        failureCallback.onFailure(url, new VastError(VastError.ErrorType.NETWORK_ERROR, "cancelled", 10));
                    }
                }
            });
            httpRequest.setHeaders(map);
            NetworkExecutor.execute(httpRequest, new String[0]);
        }
    }

    /**
     * Picks the tracker list for the event and sends a GET for each tracker not yet marked fired.
     * Codes 14, 15 and 16 cover a bad status, an exception and a cancellation.
     */
    public void fireEvent(final VastEvent event, Map map, final VastDocument.FailureCallback failureCallback) {
        ArrayList arrayList;
        switch (event) {
            case START:
                arrayList = this.startTrackers;
                break;
            case FIRST_QUARTILE:
                arrayList = this.firstQuartileTrackers;
                break;
            case MIDPOINT:
                arrayList = this.midpointTrackers;
                break;
            case THIRD_QUARTILE:
                arrayList = this.thirdQuartileTrackers;
                break;
            case COMPLETE:
                arrayList = this.completeTrackers;
                break;
            default:
                // Any other event has no list here; the method logs and returns without sending
                // anything or calling failureCallback.
                arrayList = null;
                break;
        }
        if (arrayList == null) {
            Log2.debug();
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Tracker tracker = (Tracker) it.next();
            // This loop does not call markFired, so a tracker is skipped only if it was marked
            // before; repeating the same event resends every unmarked tracker.
            if (!tracker.isFired()) {
                final URL trackerUrl = tracker.getUrl();
                HttpRequest httpRequest = new HttpRequest(trackerUrl, "GET", new HttpRequest.ResponseListener() {

                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (response.getStatusCode() == 200) {
                            if (failureCallback != null) {
                                failureCallback.onFailure(trackerUrl, null);
                                return;
                            }
                            return;
                        }
                        if (failureCallback != null) {
                            failureCallback.onFailure(trackerUrl, new VastError(VastError.ErrorType.NETWORK_ERROR, response.getStatusMessage() + " statusCode:" + response.getStatusCode(), 14));
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (failureCallback != null) {
                            failureCallback.onFailure(trackerUrl, new VastError(VastError.ErrorType.NETWORK_ERROR, exception.getMessage(), 15));
                        }
                        exception.getMessage();
                        Log2.debug();
                    }

                    @Override
                    public void onCancelled() {
                        if (failureCallback != null) {
                            failureCallback.onFailure(trackerUrl, new VastError(VastError.ErrorType.NETWORK_ERROR, "Cancelled", 16));
                        }
                        Log2.debug();
                    }
                });
                httpRequest.setHeaders(map);
                NetworkExecutor.execute(httpRequest, new String[0]);
            } else {
                // Already-fired trackers are only described and logged, with no request and no
                // callback.
                tracker.describe();
                Log2.debug();
            }
        }
    }

    /**
     * Each call scans all progress trackers and sends a GET for every unfired tracker whose
     * shouldFire accepts the current position and progress. Codes 5, 6 and 7 cover a bad status,
     * an exception and a cancellation.
     */
    public void fireProgress(Map map, final VastDocument.FailureCallback failureCallback, long position, float progress) {
        Iterator it = this.progressTrackers.iterator();
        while (it.hasNext()) {
            Tracker tracker = (Tracker) it.next();
            // Trackers already fired or not yet due are skipped and logged, so a tracker skipped
            // now can still fire on a later call.
            if (tracker.isFired() || !tracker.shouldFire(position, progress)) {
                tracker.describe();
                Log2.debug();
            } else {
                // Marked before the request goes out, so a tracker fires at most once, even if
                // that request fails or is cancelled, and a call made while it is pending does not
                // resend it.
                tracker.markFired();
                final URL trackerUrl = tracker.getUrl();
                HttpRequest httpRequest = new HttpRequest(trackerUrl, "GET", new HttpRequest.ResponseListener() {

                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (response.getStatusCode() == 200) {
                            if (failureCallback != null) {
                                failureCallback.onFailure(trackerUrl, null);
                            }
                        } else if (failureCallback != null) {
                            failureCallback.onFailure(trackerUrl, new VastError(VastError.ErrorType.NETWORK_ERROR, response != null ? response.getStatusMessage() : "", 5));
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (failureCallback != null) {
                            failureCallback.onFailure(trackerUrl, new VastError(VastError.ErrorType.NETWORK_ERROR, exception != null ? exception.getMessage() : "", 6));
                        }
                        if (exception != null) {
                            Log2.debug();
                        }
                    }

                    @Override
                    public void onCancelled() {
                        if (failureCallback != null) {
                            failureCallback.onFailure(trackerUrl, new VastError(VastError.ErrorType.NETWORK_ERROR, "cancelled", 7));
                        }
                    }
                });
                // The caller's header map is applied to every request, including each progress
                // ping, before it is handed to NetworkExecutor.
                httpRequest.setHeaders(map);
                NetworkExecutor.execute(httpRequest, new String[0]);
            }
        }
    }
}
