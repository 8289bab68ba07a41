// Stand-in for the VAMP reward-video SDK enum jp.supership.vamp.VAMPError (ad service not available here).
package jp.supership.vamp;

public enum VAMPError {
    NO_ADSTOCK
}
