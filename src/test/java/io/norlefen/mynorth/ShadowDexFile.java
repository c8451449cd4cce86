// Part of the Robolectric host, not of the game: Robolectric has no dex, so this lists the classes
// compiled under target/classes, where Sugar ORM looks for its record classes.
package io.norlefen.mynorth;

import dalvik.system.DexFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DexFile.class)
public class ShadowDexFile {
	@Implementation
	protected void __constructor__(String fileName) {
	}

	@Implementation
	protected Enumeration<String> entries() throws Exception {
		Path classes = Path.of("target/classes");
		try (var files = Files.walk(classes)) {
			return Collections.enumeration(files.map(f -> classes.relativize(f).toString())
					.filter(n -> n.endsWith(".class"))
					.map(n -> n.substring(0, n.length() - 6).replace('/', '.')).toList());
		}
	}
}
