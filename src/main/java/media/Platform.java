/*
 * Plays sounds through the standard MMAPI, keeping at most one sound playing at a time. Callers
 * set resourceClass, call loadResources (which marks every entry as MIDI), may override entries
 * with setPlayerType, and then call createPlayers, which builds one Player per name from a
 * classpath stream. play stops the current sound before starting another and records it in
 * playingIndex, which stop and setVolume read. Most failures are swallowed, so a sound that fails
 * to load stays a null player that play skips silently. The display field is used only for
 * vibration and backlight flashes.
 */
package media;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * 音声再生（標準MMAPIを使用して効果音などを再生する処理）
 */
public abstract class Platform {

    // 音声種類
    public static final byte typeNone = 0; // 空
    public static final byte typeMidi = 1; // MIDI
    public static final byte typeAmr = 2; // AMR
    
    // 演奏モード
    public static final byte modeOff = 0;
    public static final byte modeUnset = -1;
    public static final byte modeOn = 1;
    
    // リソースのクラス
    public static Class resourceClass = null;
    
    // ディスプレイ（振動・バックライトに使用）
    public static Display display = null;
    
    // 音声ファイル名（拡張子を含まない、パスは含み得る）
    public static String[] resourceNames;

    // プレイヤー
    private static Player[] players = null;
    
    // 再生中の音のインデックス
    private static byte playingIndex = -1;

  // 音声種類（拡張子の指定に使用）
  public static final byte typeDefault = 0;
  public static final byte typeMidExt = 1;
  public static final byte typeAmrExt = 2;
  public static final byte typeWavExt = 3;
  public static final byte typeSpfExt = 4;
  public static final byte typeMmfExt = 5;
  public static final byte typeTextExt = 6;

  // 音声種類（拡張子の指定に使用）
  private static final String[] fileExtensions = {
    "",
    ".mid",
    ".amr",
    ".wav",
    ".spf",
    ".mmf",
    ".txt"
  };
  
  // MIME Type（音声種類に対応させる）
  private static final String[] mimeTypes = {
    "",
    "audio/midi",
    "audio/amr",
    "audio/wav",
    "",
    "",
    ""
  };
  
  // リソース音声種類のテーブル
  private static byte[] typeIndices;
  
  public static boolean soundOff = false;
  
  // 音量
  private static int volumeLevel = -1;
  
    protected static final void loadResources(String[] fileNames) {
        // リソース音声ファイル名をここで大域変数に読み込んでおく
        // 音声種類はtypeMidiにしています
    	resourceNames = new String[fileNames.length];
    	// typeIndices runs parallel to resourceNames, and each entry indexes both fileExtensions
    	// and mimeTypes.
    	typeIndices = new byte[fileNames.length];
        for (int i = 0; i < fileNames.length; i++) {
            resourceNames[i] = fileNames[i];
            // typeMidi has the same value as typeMidExt, so by default every sound resolves to
            // ".mid" with "audio/midi".
            typeIndices[i] = typeMidi;
        }
    }
  
  protected static final void createPlayers() {
    if (resourceNames == null)
      return;
    
    // プレイヤーの生成
    players = new Player[resourceNames.length];
    // createPlayer already returns null on its own failures, so a bad entry leaves only its slot
    // null and the loop goes on.
    try {
      for (int i = 0; i < resourceNames.length; i++)
        players[i] = createPlayer((byte) i);
    }
    catch (Throwable exception) {
    }
  }
  
  /**
   * The bounds and null check comes before the try, so an index outside players throws
   * ArrayIndexOutOfBoundsException to the caller.
   */
  protected static final void play(byte index, int loopCount) {
    //-----------------------------------------------------------------------------
    // 停止処理
    //-----------------------------------------------------------------------------
    if (players == null || players[index] == null)
      return;
    // Stopping first keeps to a single sound, because a new play replaces whatever was playing.
    stop();
    //-----------------------------------------------------------------------------
    // 音声を再生する処理
    // BGMも効果音も1音だけで重複させないようにします
    //-----------------------------------------------------------------------------
    try {
      try {
        // If rewinding fails, start still runs and plays from wherever the player stopped.
        players[index].setMediaTime(0);
      }
      catch (Throwable exception) {
      }
      players[index].setLoopCount(loopCount);
      players[index].start();
      // A volumeLevel of -1 means no volume has been set, so the player keeps its own level.
      if (volumeLevel > -1) {
        try {
          VolumeControl volumeControl = (VolumeControl)players[index].getControl("VolumeControl");
          if (volumeControl != null)
            volumeControl.setLevel(volumeLevel);
        }
        catch (Throwable exception) {
        }
      }
      // playingIndex is set only after start succeeds; if start throws, it stays at -1 from the
      // earlier stop.
      playingIndex = index;
    }
    catch (Throwable exception) {
    }
  }
  
  /**
   * The mode argument is ignored, so this behaves exactly like play.
   */
  protected static final void playOn(byte mode, byte index, int loopCount) {
    play(index, loopCount);
  }
  
  protected static final void stop() {
    try {
      // playingIndex is cleared only when a non-null player is stopped without error; if players
      // is still null, the NullPointerException is caught here.
      if (playingIndex != -1 && players[playingIndex] != null) {
        players[playingIndex].stop();
        playingIndex = -1;
      }
    }
    catch (Throwable exception) {
    }
  }
  
  public static final boolean isIdle(byte index) {
    // Requires createPlayers to have run first, because players is read without a null check.
    return (players[index] == null) || (players[index].getState() != Player.STARTED);
  }
  
  private static final Player createPlayer(byte index) {
    Player player = null;
    try {
      // For example, name "bgm" with type 1 opens "/bgm.mid" as "audio/midi", while types 4 to 6
      // pass an empty MIME type.
      if (resourceClass != null)
        player = Manager.createPlayer(resourceClass.getResourceAsStream("/" + resourceNames[index] + fileExtensions[typeIndices[index]]), mimeTypes[typeIndices[index]]);
    }
    catch (Throwable exception) {
    }
    return player;
  }
  
  // 振動
  protected static final void vibrate(int duration) {
    if (display != null)
      display.vibrate(duration);
  }
  
  // バックライトの点灯
  protected static final void flashBacklight(int duration) {
    if (display != null)
      display.flashBacklight(duration);
  }

	public static final void drawRegion(Graphics g, Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor){
		g.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
	}

  // 音量のセット
  protected static final void setVolume(int volume) {
    volumeLevel = volume;
    // The new level reaches only the sound now playing; other sounds pick it up at their next
    // play.
    if (volumeLevel > -1 && playingIndex != -1 && players[playingIndex] != null) {
      try {
        VolumeControl volumeControl = (VolumeControl)players[playingIndex].getControl("VolumeControl");
        if (volumeControl != null)
          volumeControl.setLevel(volumeLevel);
      }
      catch (Throwable exception) {
      }
    }
  }
  
	public static void setPlayerType(byte i, byte type) {
		// Only takes effect if called after loadResources and before createPlayers, because the
		// player is built from the type at creation.
		typeIndices[i] = type;
	}
	public static void prepare() {
	}
 
}
