// Stand-in for KJFrame's obfuscated StringUtils (org.kymjs.kjframe.c.e): a(s) = isEmpty.
package org.kymjs.kjframe.c;

import org.kymjs.kjframe.utils.StringUtils;

public class e {
    public static boolean a(CharSequence input) {
        return StringUtils.isEmpty(input);
    }
}
