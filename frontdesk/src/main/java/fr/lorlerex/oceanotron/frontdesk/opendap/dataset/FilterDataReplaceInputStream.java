package fr.lorlerex.oceanotron.frontdesk.opendap.dataset;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a text stream once, substituting pattern matches line by line. The reader is consumed, so
 * a second extractModel call yields an empty stream.
 */
public class FilterDataReplaceInputStream {

	private Pattern pattern ;	
	private BufferedReader stream ;
	
	/**
	 * Default constructor
	 * Lisibility depend a lot on the patterns !
	 * 
	 * @param in an input stream
	 * @param pattern, the pattern constraints input predicates 
	 */
	public FilterDataReplaceInputStream(InputStream in, Pattern pattern){
		
		stream = new BufferedReader (new InputStreamReader (in)); 
		this.pattern = pattern;
		
	}
	/**
	 * Reads the whole stream, replacing keys in each line by table values
	 *
	 * @param table, the replace table
	 * @return an Input stream
	 * @throws IOException
	 */
	public InputStream extractModel (Map<String, String> table) throws IOException {
		
		StringBuffer buffer = new StringBuffer ("");
		String line ="";
		
		while ( (line = stream.readLine()) != null){
			
			buffer.append(this.replace(line,table));
			// Lines are rejoined with the platform separator, so "\r\n" input read on a host using
			// "\n" comes out with "\n".
			buffer.append(System.getProperty("line.separator"));

		}
		return new ByteArrayInputStream(buffer.toString().getBytes());
		
	}
	
	/**
	 * Replaces keys in table by table values
	 * 
	 * @param l a dataset line
	 * @param table, keys table
	 * @return the line with keys replaced
	 */
	private String replace(String l, Map<String, String> table) {
		
		Matcher m = pattern.matcher(l);
		StringBuffer sb = new StringBuffer("") ; 
		while (m.find()){
			
			// The pattern must capture the lookup key in group 1, and every key found must be in
			// the table. Values are used as replacement strings, so "$" and "\" in them are read
			// as group references and escapes.
			String key = m.group(1);
			m.appendReplacement(sb, table.get(key));
		}
	
		m.appendTail(sb);
	
		return sb.toString();
	}
}
