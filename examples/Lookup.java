// Looks up the pronouns of each player UUID given as an argument.
// Run: java -cp target/classes -Dpronoundb.url=http://localhost:PORT examples/Lookup.java UUID ...
import io.github.galmetec.pronounmc.tpo.PronounDBOverrider;

import java.util.UUID;

public class Lookup {
    public static void main(String[] args) {
        for (String arg : args) {
            System.out.println(arg + ": " + PronounDBOverrider.fetch(UUID.fromString(arg)));
        }
    }
}
