package sk.solvefen.smartzona.data;

/**
 * represents type of cached file
 **/
public
enum FileType
{
    /**
     * The text types are named by content id, while the image types are named by url.
     */
    WebFile,        // html content
    JsonFile,       // json content
    DrawerFile,     // json drawer
    ImgProjectFile, // image in project
    ImgWebFile      // image used in html web content
}
