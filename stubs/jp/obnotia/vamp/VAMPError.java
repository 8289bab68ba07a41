// Stand-in for the VAMP reward-video SDK enum jp.obnotia.vamp.VAMPError (ad service not available here).
package jp.obnotia.vamp;

public enum VAMPError {
    NO_ADSTOCK
}
