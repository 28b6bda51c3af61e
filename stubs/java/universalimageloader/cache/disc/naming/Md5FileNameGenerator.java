// Stand-in for the image loader's MD5 file namer under a bare package name: the served
// com.nostra13.universalimageloader Md5FileNameGenerator.
package universalimageloader.cache.disc.naming;

public class Md5FileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator {
}
