/*
 * Holds a grid with two int layers, tiles and objects, indexed [y][x], and round-trips it through
 * a UTF-8 text file. saveToFile writes a "width;height" header, then all tile rows, then all
 * object rows, and loadFromFile reads them back in that same order.
 */
package com.quarizo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class Schematic {
    public final int width;
    public final int height;
    public final int[][] tiles;
    public final int[][] objects;

    public Schematic(int w, int h) {
        this.width = w;
        this.height = h;
        // Arrays are row-major: h rows of w cells, so the first index is y.
        this.tiles = new int[h][w];
        this.objects = new int[h][w];
    }

    // 簡単なテキスト形式（CSV風）
    // 例:
    // width;height
    // tiles rows...
    // objects rows...
    public void saveToFile(Path path) throws IOException {
        try (BufferedWriter bw = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            bw.write(width + ";" + height);
            bw.newLine();
            for (int y = 0; y < height; y++) {
                StringBuilder sb = new StringBuilder();
                for (int x = 0; x < width; x++) {
                    // Separators go only between values, so a 3-wide row of 1,2,3 is written as
                    // "1;2;3" with no trailing semicolon.
                    if (x > 0) sb.append(';');
                    sb.append(tiles[y][x]);
                }
                bw.write(sb.toString());
                bw.newLine();
            }
            // Object rows must follow every tile row because the loader reads exactly height tile
            // lines first.
            for (int y = 0; y < height; y++) {
                StringBuilder sb = new StringBuilder();
                for (int x = 0; x < width; x++) {
                    if (x > 0) sb.append(';');
                    sb.append(objects[y][x]);
                }
                bw.write(sb.toString());
                bw.newLine();
            }
        }
    }

    public static Schematic loadFromFile(Path path) throws IOException {
        try (BufferedReader br = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            String header = br.readLine();
            if (header == null) throw new IOException("Empty schematic file: " + path);
            String[] hw = header.split(";");
            // A non-numeric width or height makes parseInt throw NumberFormatException rather than
            // IOException.
            if (hw.length < 2) throw new IOException("Invalid header in schematic: " + header);
            int w = Integer.parseInt(hw[0]);
            int h = Integer.parseInt(hw[1]);
            Schematic s = new Schematic(w, h);
            // tiles
            for (int y = 0; y < h; y++) {
                String line = br.readLine();
                if (line == null) throw new IOException("Unexpected EOF while reading tiles.");
                String[] parts = line.split(";");
                // Short rows leave the remaining cells at 0 and extra values are ignored; with
                // w=3, the line "5;6" yields 5,6,0.
                for (int x = 0; x < w && x < parts.length; x++) {
                    // An unparsable cell becomes 0 instead of failing the load.
                    try { s.tiles[y][x] = Integer.parseInt(parts[x]); }
                    catch (NumberFormatException ex) { s.tiles[y][x] = 0; }
                }
            }
            // objects
            for (int y = 0; y < h; y++) {
                String line = br.readLine();
                if (line == null) throw new IOException("Unexpected EOF while reading objects.");
                String[] parts = line.split(";");
                for (int x = 0; x < w && x < parts.length; x++) {
                    try { s.objects[y][x] = Integer.parseInt(parts[x]); }
                    catch (NumberFormatException ex) { s.objects[y][x] = 0; }
                }
            }
            // Any lines after the last object row are never read.
            return s;
        }
    }
}
