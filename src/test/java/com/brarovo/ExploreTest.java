package com.brarovo;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;
class ExploreTest {
  @TempDir Path dir;
  @Test void explore() throws Exception {
    Game g = new Game(dir); g.login("P");
    System.out.println(g.run("inv"));
    System.out.println(g.run("/shop"));
    System.out.println(g.run("screen 38 66"));
    System.out.println(g.run("click 38 66"));
    System.out.println(g.run("screen"));
    System.out.println(g.run("click 328 262"));
    System.out.println(g.run("screen"));
    System.out.println(g.run("click 100 40"));
    System.out.println(g.run("screen"));
    System.out.println(g.run("/shop price diamond"));
    System.out.println(g.run("/shop price"));
    System.out.println(g.run("/shop price foo"));
    System.out.println(g.run("/shop money add 5"));
    System.out.println(g.run("op"));
    System.out.println(g.run("/shop money set -5"));
    System.out.println(g.run("/shop money set 1234"));
    System.out.println(g.run("/shop reload"));
    System.out.println(g.run("/shop refresh"));
    System.out.println(g.run("/shop sellhand"));
  }
}
