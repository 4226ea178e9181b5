/*
 * Holds one catalogue entry: its name, file name and download link, plus an image link set only by
 * the four-argument constructor. The three-argument constructor leaves imageUrl null.
 */
package models;

/**
 * One entry of a font or emoji catalogue; imageUrl is set for emoji entries only.
 */
public class FontItem {
    private final String name;
    private final String fileName;
    /**
     * Not final, so that the four-argument constructor can set it after chaining to the
     * three-argument one.
     */
    private String imageUrl;
    private final String downloadUrl;

    public FontItem(String name, String fileName, String downloadUrl) {
        this.name = name;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
    }

    public FontItem(String name, String fileName, String imageUrl, String downloadUrl) {
        this(name, fileName, downloadUrl);
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
