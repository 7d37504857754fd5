package jp.co.ixmevo.mvikit;

public final class R {
  private R() {}
}
