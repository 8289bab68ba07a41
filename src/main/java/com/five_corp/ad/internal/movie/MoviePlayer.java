/*
 * Plays a cached movie through a MediaPlayer that is rebuilt whenever a new output surface
 * arrives, and drives it with a state machine kept under one lock. Callers move it with prepare,
 * start, pause, stop, resume and reset. setSurface then creates a player and prepares it
 * asynchronously, and onPrepared seeks to the saved position, applies the sound flag, and either
 * starts playback or reports the first frame. Losing the player goes through releasePlayer, which
 * keeps the playing position so the next player continues from it. Errors, completion and pauses
 * reach the listener, the view controller, and runnables posted on the main-thread handler.
 */
package com.five_corp.ad.internal.movie;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.five_corp.ad.internal.AdError2;
import com.five_corp.ad.internal.AdErrorCode;
import com.five_corp.ad.internal.cache.CacheStore;
import com.five_corp.ad.internal.util.OperationResult;
import com.five_corp.ad.internal.view.AdViewController;
import com.five_corp.ad.internal.view.MovieCompleteRunnable;

import java.io.IOException;

public class MoviePlayer implements MoviePlayerControl, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, SurfaceProvider.SurfaceListener {
    /**
     * States differ by whether a surface is awaited or a player is held. The WAITING_SURFACE
     * states have asked for a surface. RENDERING_FIRST_FRAME and PREPARING_FOR_PLAYING are entered
     * as a new player starts preparing. PAUSED_WITH_MEDIA_PLAYER and PLAYING are entered from
     * onPrepared with a prepared player. reset returns COMPLETE to INITIALIZED but leaves ERROR
     * unchanged.
     */
    public enum PlayerState {
        INITIALIZED,
        WAITING_SURFACE_FOR_FIRST_FRAME,
        RENDERING_FIRST_FRAME,
        PAUSED_WITHOUT_SURFACE,
        WAITING_SURFACE_FOR_PLAYING,
        PREPARING_FOR_PLAYING,
        PLAYING, // WAITING_SURFACE_FOR_PLAYING -> PLAYING -> PAUSED の状態遷移で PAUSED_WITH_MEDIA_PLAYER に入る。
        PAUSED_WITH_MEDIA_PLAYER, // 一時停止相当。mediaplayerを保持する。
        COMPLETE,
        ERROR
    }

    public static final String TAG = "com.five_corp.ad.internal.movie.s";

    public final MoviePlayerControl.MoviePlayerListener listener;
    public final CacheStore cacheStore;
    public final AdViewController viewController;
    public final SurfaceProvider surfaceProvider;

    /**
     * Held while reading or changing the state and the player reference; MediaPlayer calls are
     * made after it is let go, on a copied reference.
     */
    public final Object lock = new Object();
    public boolean soundEnabled;
    /**
     * The current player, or null; setSurface stores a new one right after prepareAsync, and
     * onPrepared stores it again.
     */
    public MediaPlayer mediaPlayer;
    public PlayerState state;
    public int savedPosition; // 再生を停止する直前のメディアプレイヤーのポジション。
    public int retryCount;
    /**
     * Main-looper handler that runs the notify runnables; it is also passed to the surface
     * provider as its callback handler.
     */
    public final Handler handler;
    /**
     * Length in milliseconds reported by the last prepared player; onCompletion copies it into
     * savedPosition.
     */
    public int duration;

    /**
     * Treats every info event as unhandled by returning false.
     */
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    /**
     * Runs for each new surface. After the old player is released, the state decides whether a new
     * player is built. A first-frame wait becomes RENDERING_FIRST_FRAME and a playing wait becomes
     * PREPARING_FOR_PLAYING, both needing a prepare. Paused, idle, finished or failed states
     * return without using the surface.
     */
    @Override
    public void setSurface(Surface surface) {
        boolean needPrepare = false;
        // A held player is released first; its playing position is kept for the new one.
        releasePlayer();
        synchronized (lock) {
            mediaPlayer = null;
            switch (state) {
                case INITIALIZED:
                case PAUSED_WITHOUT_SURFACE:
                case ERROR:
                case COMPLETE:
                    return;
                case WAITING_SURFACE_FOR_FIRST_FRAME:
                case RENDERING_FIRST_FRAME:
                    state = PlayerState.RENDERING_FIRST_FRAME;
                    needPrepare = true;
                    break;
                case PAUSED_WITH_MEDIA_PLAYER:
                    state = PlayerState.PAUSED_WITHOUT_SURFACE;
                    return;
                case WAITING_SURFACE_FOR_PLAYING:
                    state = PlayerState.PREPARING_FOR_PLAYING;
                    needPrepare = true;
                    break;
                case PLAYING:
                case PREPARING_FOR_PLAYING:
                    state = PlayerState.PREPARING_FOR_PLAYING;
                    needPrepare = true;
                    break;
            }
        }

        if (! needPrepare) {
            return;
        }
        // prepareが必要な場合、ここに来る。

        MediaPlayer newMediaPlayer = null;
        try {
            newMediaPlayer = new MediaPlayer();

            newMediaPlayer.setSurface(surface);
            // Listeners are set before the data source, so onPrepared, onError and onCompletion
            // reach this object for this player.
            newMediaPlayer.setOnInfoListener(this);
            newMediaPlayer.setOnPreparedListener(this);
            newMediaPlayer.setOnCompletionListener(this);
            newMediaPlayer.setOnErrorListener(this);

            // The cache must be made readable before its data source is given to the player. On
            // failure the listener gets the error and the new player is released, not stored.
            OperationResult onr = cacheStore.setReadable(true);
            if (onr.success) {
                newMediaPlayer.setDataSource(cacheStore.getDataSource());
                // prepareAsync returns at once; the outcome arrives later in onPrepared or
                // onError.
                newMediaPlayer.prepareAsync();
            } else {
                newMediaPlayer.release();
                listener.errorReceived(new AdError2(AdErrorCode.FULL_CACHE_MOVIE_PLAYER_SURFACE_CREATE_SET_READABLE_FAILED, null, null, onr.error));
                return;
            }
        } catch (IOException e) {
            // Both exception paths release the half-built player and report their own code;
            // mediaPlayer stays null and the state stays the preparing one set above.
            if (newMediaPlayer != null) {
                newMediaPlayer.release();
            }
            listener.errorReceived(new AdError2(AdErrorCode.FULL_CACHE_MOVIE_PLAYER_SURFACE_CREATE_DATA_EXCEPTION, null, e, null));
            return;
        } catch (IllegalStateException e) {
            if (newMediaPlayer != null) {
                newMediaPlayer.release();
            }
            listener.errorReceived(new AdError2(AdErrorCode.FULL_CACHE_MOVIE_PLAYER_SURFACE_CREATE_STATE_EXCEPTION, null, e, null));
            return;
        }

        synchronized (lock) {
            // Stored only when prepareAsync was reached; onPrepared may already have stored the
            // same instance.
            mediaPlayer = newMediaPlayer;
        }
    }

    /**
     * Pausing while a player is awaited or preparing gives PAUSED_WITHOUT_SURFACE, so a later
     * onPrepared returns without starting. Pausing while PLAYING keeps the player and records its
     * position. The first-frame states fall to default and stay unchanged, yet still notify the
     * view controller and post the pause runnable.
     */
    @Override
    public void pause() {
        MediaPlayer pausingMediaPlayer;
        PlayerState newState;
        synchronized (lock) {
            pausingMediaPlayer = mediaPlayer;
            switch (state) {
                case INITIALIZED:
                    return;
                case PAUSED_WITHOUT_SURFACE:
                case PAUSED_WITH_MEDIA_PLAYER:
                case COMPLETE:
                case ERROR:
                    return;

                case WAITING_SURFACE_FOR_PLAYING:
                case PREPARING_FOR_PLAYING:
                    state = PlayerState.PAUSED_WITHOUT_SURFACE;
                    break;

                case PLAYING:
                    state = PlayerState.PAUSED_WITH_MEDIA_PLAYER;
                    break;

                default:
                    break;
            }
            newState = state;
        }

        // The position is read before pausing so that getCurrentPosition, which returns
        // savedPosition outside PLAYING, reports where playback stopped.
        if (newState == PlayerState.PAUSED_WITH_MEDIA_PLAYER) {
            savedPosition = pausingMediaPlayer.getCurrentPosition();
            pausingMediaPlayer.pause();
        }
        viewController.onMoviePaused();

        handler.post(new PauseNotifyRunnable(this));
    }

    /**
     * Sets savedPosition to the full duration, so a 30000 ms movie then reports 30000 from
     * getCurrentPosition. The view controller is told on its own handler. The provider's surface
     * is taken out under the provider's lock. It is then released on the provider's handler
     * through its listener when both exist, or directly otherwise.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        synchronized (lock) {
            savedPosition = duration;
            state = PlayerState.COMPLETE;
        }

        AdViewController controller = viewController;
        controller.handler.post(new MovieCompleteRunnable(controller));

        // surfaceProviderが保持するsurfaceを解放する。
        SurfaceProvider provider = surfaceProvider;
        Surface surface;
        SurfaceProvider.SurfaceListener surfaceListener = null;
        Handler surfaceHandler = null;
        synchronized (provider.lock) {
            surface = provider.surface;
            if (surface != null) {
                provider.surface = null;
                surfaceListener = provider.listener;
                surfaceHandler = provider.handler;
            }
        }
        if (surface != null) {
            if (surfaceListener != null && surfaceHandler != null) {
                surfaceHandler.post(new SurfaceReleaseRunnable(provider, surfaceListener, surface));
            } else {
                surface.release();
            }
        }

        // The completion notice for the listener side is posted last, on the main handler.
        handler.post(new CompletionNotifyRunnable(this));
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // what -38 with extra 0 is retried at most 3 times by releasing and asking for a new
        // surface; releasePlayer leaves the state that waits for one.
        // retryCount is only set to 0 in the constructor, so the limit spans this object's life.
        if (what == -38 && extra == 0 && retryCount < 3) {
            retryCount++;
            releasePlayer();
            surfaceProvider.requestSurface();
            return true;
        }

        // Other errors, and the fourth retryable one, go to the listener. Returning true marks the
        // error handled, so MediaPlayer does not also call onCompletion. The state becomes ERROR.
        synchronized (lock) {
            state = PlayerState.ERROR;
        }
        // For the fourth -38 error this reads what: -38, extra: 0, retry: 3.
        listener.errorReceived(new AdError2(AdErrorCode.FULL_CACHE_MOVIE_PLAYER_MEDIA_PLAYER_EXCEPTION, String.format("what: %d, extra: %d, retry: %d", what, extra, retryCount), null, null));

        return true;
    }

    /**
     * Registers this object with the surface provider, passing the main-looper handler; the player
     * starts INITIALIZED with sound on and position 0.
     */
    public MoviePlayer(MoviePlayerControl.MoviePlayerListener listener, CacheStore cacheStore, AdViewController viewController, SurfaceProvider surfaceProvider) {
        this.listener = listener;
        this.cacheStore = cacheStore;
        this.viewController = viewController;
        this.surfaceProvider = surfaceProvider;
        this.handler = new Handler(Looper.getMainLooper());
        this.savedPosition = 0;

        // surfaceの通知先として登録する。
        surfaceProvider.setListener(this, handler);

        duration = 0;
        soundEnabled = true;
        state = PlayerState.INITIALIZED;
        retryCount = 0;
    }

    /**
     * Stores the duration and the player before checking the state, so even the early returns
     * leave the prepared player held. RENDERING_FIRST_FRAME ends paused with the player, and
     * PREPARING_FOR_PLAYING ends playing. WAITING_SURFACE_FOR_FIRST_FRAME falls to default and
     * gets only the seek and volume.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        int duration = mediaPlayer.getDuration();

        PlayerState newState;
        boolean newSoundEnabled;
        synchronized (lock) {
            this.duration = duration;
            this.mediaPlayer = mediaPlayer;
            newSoundEnabled = soundEnabled;
            switch (state) {
                case RENDERING_FIRST_FRAME:
                    state = PlayerState.PAUSED_WITH_MEDIA_PLAYER;
                    newState = state;
                    break;
                case PAUSED_WITHOUT_SURFACE:
                    return;
                case PREPARING_FOR_PLAYING:
                    state = PlayerState.PLAYING;
                    newState = state;
                    break;
                case INITIALIZED:
                case WAITING_SURFACE_FOR_PLAYING:
                case PLAYING:
                case PAUSED_WITH_MEDIA_PLAYER:
                case COMPLETE:
                case ERROR:
                    return;
                default:
                    newState = state;
                    break;
            }
        }

        // Resumes where the last player stopped: if it was released at 12000 ms while PLAYING,
        // releasePlayer saved 12000 and the new player seeks there before start. After
        // construction or reset the seek is to 0.
        mediaPlayer.seekTo(savedPosition);
        float volume = newSoundEnabled ? 1.0f : 0.0f;
        mediaPlayer.setVolume(volume, volume);
        // The first-frame case only posts a notice; playback waits for start, which resumes the
        // held player.
        if (newState == PlayerState.PLAYING) {
            mediaPlayer.start();
            viewController.onMovieStarted();
        } else if (newState == PlayerState.PAUSED_WITH_MEDIA_PLAYER) {
            handler.post(new FirstFrameNotifyRunnable(this));
        }
    }

    /**
     * The flag is always stored, and onPrepared applies it to the next player. The volume changes
     * at once only in the two states entered with a prepared player: 1.0 or 0.0 on both channels.
     */
    @Override
    public void setSoundEnabled(boolean isEnabled) {
        MediaPlayer mp;
        synchronized (lock) {
            mp = mediaPlayer;
            soundEnabled = isEnabled;
            if (state != PlayerState.PAUSED_WITH_MEDIA_PLAYER && state != PlayerState.PLAYING) {
                return;
            }
        }
        float volume = isEnabled ? 1.0f : 0.0f;
        mp.setVolume(volume, volume);
    }

    /**
     * From PAUSED_WITHOUT_SURFACE it asks for a surface, and playback begins after setSurface and
     * onPrepared. From PAUSED_WITH_MEDIA_PLAYER it resumes the held player directly. States
     * already heading to or in playback, and the first-frame states via default, are left alone.
     */
    @Override
    public void start() {
        PlayerState newState;
        MediaPlayer mp;
        synchronized (lock) {
            mp = mediaPlayer;
            switch (state) {
                case INITIALIZED:
                case ERROR:
                case COMPLETE:
                    return;
                case WAITING_SURFACE_FOR_PLAYING:
                case PREPARING_FOR_PLAYING:
                case PLAYING:
                    return;
                case PAUSED_WITHOUT_SURFACE:
                    state = PlayerState.WAITING_SURFACE_FOR_PLAYING;
                    break;
                case PAUSED_WITH_MEDIA_PLAYER:
                    state = PlayerState.PLAYING;
                    break;
                default:
                    break;
            }
            newState = state;
        }

        if (newState == PlayerState.WAITING_SURFACE_FOR_PLAYING) {
            surfaceProvider.requestSurface();
        } else if (newState == PlayerState.PLAYING) { // 一時停止から回復。
            mp.start();
            viewController.onMovieStarted();
        }
    }

    /**
     * Only releases the current player with releasePlayer's state mapping; a new one is built by
     * the next setSurface.
     */
    @Override
    public void resume() {
        releasePlayer();
    }

    /**
     * Takes effect only from INITIALIZED, whether new or after reset, and then waits for a surface
     * to render the first frame; in any other state it does nothing.
     */
    @Override
    public void prepare() {
        synchronized (lock) {
            if (state != PlayerState.INITIALIZED) {
                state.name();
                return;
            }
            state = PlayerState.WAITING_SURFACE_FOR_FIRST_FRAME;
        }

        surfaceProvider.requestSurface();
    }

    /**
     * Asks the player only while PLAYING; otherwise it returns savedPosition as last set by pause,
     * releasePlayer, onCompletion or reset.
     */
    @Override
    public int getCurrentPosition() {
        MediaPlayer mp;
        synchronized (lock) {
            if (state != PlayerState.PLAYING) {
                return savedPosition;
            }
            mp = mediaPlayer;
        }
        return mp.getCurrentPosition();
    }

    /**
     * State and position are reset before releasePlayer, so its switch leaves INITIALIZED alone
     * and writes no position over the 0. prepare then starts again from the first frame. A player
     * in ERROR is not reset.
     */
    @Override
    public void reset() {
        synchronized (lock) {
            if (state == PlayerState.ERROR) {
                return;
            }
            savedPosition = 0;
            state = PlayerState.INITIALIZED;
        }
        releasePlayer();
        prepare();
    }

    @Override
    public void stop() {
        releasePlayer();
    }

    /**
     * Drops the player and moves each active state to its surface-waiting or
     * paused-without-surface state, leaving the others. The position is read only from a PLAYING
     * player, before reset and release; a paused player's position was already saved by pause. The
     * surface is detached before reset and release.
     */
    public final void releasePlayer() {
        MediaPlayer mp;
        PlayerState ps;
        synchronized (lock) {
            mp = mediaPlayer;
            ps = state;
            mediaPlayer = null;
            switch (ps) {
                case WAITING_SURFACE_FOR_FIRST_FRAME:
                case RENDERING_FIRST_FRAME:
                    state = PlayerState.WAITING_SURFACE_FOR_FIRST_FRAME;
                    break;
                case PAUSED_WITHOUT_SURFACE:
                case PAUSED_WITH_MEDIA_PLAYER:
                    state = PlayerState.PAUSED_WITHOUT_SURFACE;
                    break;
                case WAITING_SURFACE_FOR_PLAYING:
                case PREPARING_FOR_PLAYING:
                case PLAYING:
                    state = PlayerState.WAITING_SURFACE_FOR_PLAYING;
                    break;
                default:
                    break;
            }
        }
        if (mp == null) {
            return;
        }

        int playingPosition = 0;
        if (ps == PlayerState.PLAYING) {
            playingPosition = mp.getCurrentPosition();
        }
        mp.setSurface(null);
        mp.reset();
        mp.release();
        if (ps == PlayerState.PLAYING) {
            synchronized (lock) {
                savedPosition = playingPosition;
            }
        }
    }
}
