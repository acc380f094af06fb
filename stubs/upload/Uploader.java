// Stand-in for the transport runtime's Uploader.
package upload;

public class Uploader {
}
