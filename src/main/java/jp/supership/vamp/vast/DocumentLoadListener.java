/*
 * Turns an HTTP response into a parsed VAST document and reports the outcome through a
 * LoadCallback. A 200 response with a non-empty body is parsed and stored as the owning document's
 * wrapper. A bad status, a parse failure, a transport error and a cancellation each report their
 * own NetworkError or XML_PARSE_ERROR code instead.
 */
package jp.supership.vamp.vast;

import jp.supership.vamp.core.http.HttpRequest;
import jp.supership.vamp.network.HttpResponse;
import jp.supership.vamp.util.Log2;

final class DocumentLoadListener implements HttpRequest.ResponseListener {

    /**
     * Document whose wrapper field receives the parsed response; it is fixed at construction.
     */
    private VastDocument document;
    private VastDocument.LoadCallback callback;

    DocumentLoadListener(VastDocument vastDocument, VastDocument.LoadCallback loadCallback) {
        this.document = vastDocument;
        this.callback = loadCallback;
    }

    @Override
    public final void onSuccess(HttpResponse res) {
        int status = res.getStatusCode();
        String body = res.getBody();
        // Any non-200 status, or a 200 with an empty body, takes this branch and reports code 2
        // with the response's status message.
        if (status != 200 || body.length() <= 0) {
            if (this.callback != null) {
                String message = "";
                if (res != null) {
                    message = res.getStatusMessage();
                }
                this.callback.onLoaded(null, new VastError(VastError.ErrorType.NETWORK_ERROR, message, 2));
            }
        } else {
            try {
                // The body is parsed into a fresh VastDocument and assigned to wrapper before the
                // callback runs, so getWrapper() already returns it inside onLoaded.
                this.document.wrapper = new VastParser().parse(new VastDocument(body));
                if (this.callback != null) {
                    this.callback.onLoaded(this.document.wrapper, null);
                }
            } catch (Exception e) {
                if (this.callback != null) {
                    // Any exception thrown while parsing becomes XML_PARSE_ERROR code 1, and
                    // wrapper keeps its previous value because the assignment never happened.
                    this.callback.onLoaded(null, new VastError(VastError.ErrorType.XML_PARSE_ERROR, e.getMessage(), 1));
                }
            }
        }
    }

    @Override
    public final void onError(Exception e) {
        if (this.callback != null) {
            this.callback.onLoaded(null, new VastError(VastError.ErrorType.NETWORK_ERROR, e.getMessage(), 3));
        }
        Log2.debug();
    }

    @Override
    public final void onCancelled() {
        Log2.debug();
        if (this.callback != null) {
            this.callback.onLoaded(null, new VastError(VastError.ErrorType.NETWORK_ERROR, "cancelled", 4));
        }
    }
}
