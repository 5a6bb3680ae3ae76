/*
 * Models one token of a dependency tree and lets callers walk that tree while seeing through
 * prepositions and conjunctions (rel AuxP or AuxC) and coordinators (rel COORD), whose conjuncts
 * carry relations ending in "_CO". Each node links only upward through head, which setHead fills
 * by matching headid against another node's id_temp, so setHead must run on every node before any
 * walk. Downward steps come from children, which scans the list passed in as tree, so every
 * tree-taking method expects the whole sentence's node list. featuresFromPerseusTag turns the pos
 * letter and morph string into feature strings and also rewrites form, lemma and rel in place.
 */
package srl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Node identity is the default Object identity, since no equals is defined here, so two tokens
 * with equal text are still distinct heads.
 */
public class Node {
	String form_beta;
	public String form, lemma, pos, rel, sem;
	String morph, new_rel;
	public Node head;
	Node slash;
	/**
	 * Boolean.parseBoolean gives true only for "true" in any case, and false for null or any other
	 * text.
	 */
	public boolean artificial;
	String id_temp;
	public String headid, ref;
	public List<Node> sentence;
	public Map<String,Object> otherAttributes;

	/**
	 * head starts as null, and a node counts as a root until setHead finds its head.
	 */
	public Node(String f, String l, String p, String m, String r, String a, String ref){
		form = f; lemma = l; pos = p; morph = m; rel = r; 
		artificial = Boolean.parseBoolean(a);
		head = null; this.ref = ref;
		otherAttributes = new HashMap<String, Object>();
	}
	
	/**
	 * Takes the first node whose id_temp equals headid and leaves head untouched if none matches.
	 * Every node in tree needs a non-null id_temp, since equals is called on it.
	 */
	public void setHead(List<Node> tree){
		for(Node n : tree)
			if(n.id_temp.equals(headid)){
				this.head = n;
				break;
			}
	}
	
	/**
	 * Runs a linear scan of the whole list on each call, so the recursive walks below rescan the
	 * sentence at every level.
	 */
	public List<Node> children(List<Node> tree){
		List<Node> children = new ArrayList<Node>();
		for(Node node : tree)
			if(node.head != null && node.head.equals(this))
				children.add(node);
		return children;
	}
		
	/**
	 * Reads tag positions 2, 6 and 7 as number, gender and case, so both pos strings need at least
	 * eight characters. A '-' on either side agrees with anything. Gender 'c' on this side agrees
	 * with 'c', 'm' or 'f', and 'c' on the head side agrees with 'm' or 'f'. For example, self 'c'
	 * with head 'm' agrees, but self 'n' with head 'c' does not.
	 */
	public boolean hasAgreement(Node node){
		char number_self = this.pos.charAt(2), number_head = node.pos.charAt(2);
		char gender_self = this.pos.charAt(6), gender_head = node.pos.charAt(6);
		char case_self = this.pos.charAt(7), case_head = node.pos.charAt(7);
		if( (number_self == '-' || number_head == '-' || number_self == number_head) &&
				(gender_self == '-' || gender_head == '-' ||
						(gender_self == 'c' && (gender_head == 'c' || gender_head == 'm' || gender_head == 'f')) ||
						(gender_head == 'c' && (gender_self == 'm' || gender_self == 'f')) || gender_self == gender_head) &&
								(case_self == '-' || case_head == '-' || case_self == case_head))
			return true;
		else return false;
	}
	
	/**
	 * Climbs past each head whose rel is exactly "CO" and returns the head of the first head that
	 * is not, which may itself be null.
	 */
	public Node coordinationHead_newStyle(){ //if any fails to find head, return null
		if(this.head == null) return null;
		if(this.head.rel.equals("CO"))
			return this.head.coordinationHead_newStyle();
		else return this.head.head;
	}
	
	/**
	 * This node's head must be a COORD, AuxC or AuxP, or the method prints ref and returns null.
	 * It then climbs while the next head up is COORD and returns the topmost one in that chain.
	 */
	public Node highestCoordinator(){
		if(this.head == null  || (!this.head.rel.equals("COORD") && !this.head.rel.equals("AuxC") && !this.head.rel.equals("AuxP"))){
			System.out.println("Error: coordinate head not found" + "\t" + this.ref);
			return null;
		}
		if(this.head.head == null || !this.head.head.rel.equals("COORD"))
			return this.head;
		return this.head.highestCoordinator();
	}
	
	/**
	 * Returns the nearest ancestor whose rel is COORD, or null once the root is passed.
	 */
	public Node coordHead(List<Node> tree){
		if(this.head != null)
			if(this.head.rel.equals("COORD"))
				return this.head;
			else return this.head.coordHead(tree);
		else return null;
	}
	
	/**
	 * The rel parameter shadows the field and is passed unchanged up the recursion. AuxP and AuxC
	 * heads are skipped. At a COORD head, a node that is itself conjunct-like (rel ends "_CO", or
	 * is COORD or AuxY) climbs past the coordinator. Any other rel is treated as shared by the
	 * conjuncts and gets the coordinator's first "_CO" child.
	 */
	public Node realHead(List<Node> tree, String rel){
		if(this.head != null){
			if(this.head.rel.matches("AuxP|AuxC"))//aux with prep/conj
				return this.head.realHead(tree, rel);
			else if(this.head.rel.matches("COORD")){
				if(rel.matches(".*_CO")|| rel.equals("COORD") || rel.equals("AuxY"))
					return this.head.realHead(tree, rel);
				for(Node n : this.head.children(tree))
					if(n.rel.matches(".*_CO"))
						return n;
				// A coordinator with no "_CO" child gives no conjunct to attach to, so the search
				// continues above it.
				return this.head.realHead(tree, rel);
			}
			else return this.head;
		}
		else return null;
	}
	
	/**
	 * Works like realHead but tests this node's own rel field and does not skip AuxP or AuxC. In
	 * the recursive call the head's own rel is tested, and that rel is "COORD", so a chain of
	 * coordinators is climbed.
	 */
	public Node nonCoordinateHead(List<Node> tree){
		if(this.head != null)
			if(this.head.rel.equals("COORD")){
				if(rel.matches(".*_CO")|| rel.equals("COORD") || rel.equals("AuxY"))
					return this.head.nonCoordinateHead(tree);
				for(Node n : this.head.children(tree))
					if(n.rel.matches(".*_CO"))
						return n;
				return this.head.nonCoordinateHead(tree);
			}
			else return this.head;
		else return null;
	}
	
	/**
	 * Resolves a preposition or conjunction node to the content word below it, recursing through
	 * nested AuxP or AuxC. Any other node resolves to itself.
	 */
	public Node realNode(List<Node> tree){
		if(this.rel.matches("AuxP|AuxC")){//aux with prep/conj
				List<Node> candidates = new ArrayList<Node>();
				for(Node n : this.children(tree))
					if(!n.rel.matches("AuxY|AuxZ|AUX|AuxX|AuxK|PUNCT|CD|MWE|AuxG"))
						candidates.add(n.realNode(tree));
				// A single non-auxiliary child decides the result, and no such child gives null.
				if(candidates.size() == 1)
					return candidates.get(0);
				else if(candidates.size() == 0)
					return null;
				// With several candidates, a second pass also drops children with the escaped
				// lemma. Its rel exclusion list differs from the first, keeping CD and dropping
				// MWE2.
				List<Node> candidates2 = new ArrayList<Node>();
				for(Node n : this.children(tree))
					if(n.lemma.equals("\u1f41") || n.rel.matches("AuxY|AuxZ|AuxG|AUX|AuxX|AuxK|PUNCT|MWE|MWE2"))
						continue;
					else candidates2.add(n.realNode(tree));
				if(candidates2.size() > 1)
					System.out.println("More than one candidate" + "\t" + this.ref);
				// If the second pass drops them all, the first first-pass candidate is used.
				return candidates2.isEmpty() ? candidates.get(0) : candidates2.get(0);
		}
		else return this;
	}
	
	/**
	 * Mirrors realNode but returns relation strings, and also resolves COORD nodes. Nested calls
	 * may add null to the candidate lists.
	 */
	public String realRel(List<Node> tree){
		if(this.rel.matches("AuxP|AuxC")){//aux with prep/conj
			List<String> candidates = new ArrayList<String>();
			for(Node n : this.children(tree))
				if(!n.rel.matches("AuxY|AuxZ|AuxG|AUX|AuxX|AuxK|PUNCT|MWE|MWE2"))
					candidates.add(n.realRel(tree));
			if(candidates.size() == 1)
				return candidates.get(0);
			else if(candidates.size() == 0){
				System.out.println("Error: no children" + "\t" + this.ref);
				return null;
			}
			List<String> candidates2 = new ArrayList<String>();
			for(Node n : this.children(tree))
				if(n.lemma.equals("\u1f41") || n.rel.matches("AuxY|AuxZ|AuxG|AUX|AuxX|AuxK|PUNCT|MWE|MWE2"))
					continue;
				else candidates2.add(n.realRel(tree));
			if(candidates2.size() > 1)
				System.out.print("More than one candidate" + "\t" + this.ref);
			return candidates2.isEmpty() ? candidates.get(0) : candidates2.get(0);
		}
		else if(this.rel.matches("COORD")){//coordination
			if(this.children(tree).size() == 0){
				System.out.println("COORD with no children" + "\t" + this.ref);
				return null;
			}
			// Returns the first child whose resolved relation ends in "_CO". Otherwise the first
			// child's resolved relation is used, even if it is null.
			for(Node n : this.children(tree)){
				String co = n.realRel(tree);
				if(co != null && co.matches(".*_CO"))
					return co;
			}
			return this.children(tree).get(0).realRel(tree);
		}
		else return this.rel;
	}
		
	/**
	 * Gives a 1-based position for CoNLL-style output, so a head at index 3 gives 4. A root, or a
	 * head not found in tree (indexOf gives -1), gives 0.
	 */
	public int getHeadId(List<Node> tree){
		if(this.head == null) return 0;
		return tree.indexOf(this.head)+1;
	}
	
	/**
	 * Strips the first "_CO" from rel, so "OBJ_CO" becomes "OBJ". On an AuxC or AuxP node its own
	 * rel is kept, and the change is pushed down to its children instead.
	 */
	public void removeCo(List<Node> tree){
		if(rel.equals("AuxC") || rel.equals("AuxP")){
			for(Node n : this.children(tree))
				n.removeCo(tree);
		}
		else if(rel.matches(".*_CO.*"))
			rel = rel.replaceFirst("_CO", "");
	}
		
	/**
	 * Returns true if this rel contains "_CO", or if any child under an AuxC, AuxP or COORD does.
	 * A cycle in the head links would recurse without end, and the catch turns that into a printed
	 * ref and false.
	 */
	public boolean isCo(List<Node> tree){
		try{
			if(rel.equals("AuxC") || rel.equals("AuxP") || rel.equals("COORD")){
				for(Node n : this.children(tree))
					if(n.isCo(tree))
						return true;
				return false;
			}
			else if(rel.matches(".*_CO.*"))
				return true;
			else return false;
		}catch(StackOverflowError e){
			System.out.println("StackOverflow:" + this.ref);
			return false;
		}
	}
		
	/**
	 * Replaces each COORD child with that coordinator's "_CO" children, so its other children such
	 * as AuxY are dropped. This goes only one level deep, so a COORD nested in a COORD is not
	 * expanded.
	 */
	public List<Node> nonCoordinateChildren(List<Node> tree){
		List<Node> realChildren = new ArrayList<Node>();
		for(Node child : this.children(tree)){
			if(child.rel.equals("COORD")){
				for(Node child_child : child.children(tree)){
					if(child_child.rel.matches(".*_CO"))
						realChildren.add(child_child);
				}
			}
			else realChildren.add(child);
		}
		return realChildren;
	}
	
	/**
	 * Returns the PNOM child itself, or else the wrapping child that holds one, not the nominal
	 * inside it. Under COORD only "PNOM_CO" counts, while under AuxP or AuxC both "PNOM" and
	 * "PNOM_CO" do.
	 */
	public Node find_pnom_child(List<Node> tree){
		for(Node node : this.children(tree)){
			if(node.rel.equals("PNOM"))
				return node;
			else if(node.rel.matches("(COORD|AuxP|AuxC)")){
				for(Node node2 : node.children(tree)){
					if(node.rel.equals("COORD") && node2.rel.equals("PNOM_CO"))
						return node;
					if(node.rel.matches("Aux[PC]") && node2.rel.matches("PNOM(_CO)?"))
						return node;
				}
			}
		}
		return null;
	}

	/**
	 * Returns ten entries in a fixed order: main class, subclass, person, number, tense, mood,
	 * voice, gender, case, degree. Any entry can be null.
	 */
	public String[] featuresFromPerseusTag(){
		String pos_main = null; String pos_sub = null; 
		String person = null, number = null, tense = null,
				mood = null, voice = null, gender = null, ncase  = null, degree  = null;
		// A purely numeric lemma is replaced by the form before any lemma-based check runs.
		if(lemma.matches("[0-9]+")) lemma  = form;
		// The form test comes before the pos letter is read, so any form containing 'G' becomes a
		// gap whatever its tag.
		if(form.matches(".*G.*")){//handle gaps
			pos_main = "GAP"; pos_sub = "GAP"; rel = "GAP"; 
			form = "..."; lemma = "...";
		}
		else if(pos.equals("v")){//verbs
			pos_main = "verbal";
			pos_sub = "finite";
		}
		else if(pos.equals("n")){//nouns
			pos_main = "nominal";
			if(Character.isUpperCase(lemma.charAt(0)))
				pos_sub = "proper";
			else pos_sub = "common";
		}
		else if(pos.equals("l")){//articles
			pos_main = "adjectival";
			pos_sub = "article";
		}
		else if(pos.equals("a") || pos.equals("x")){//adjectives
			pos_main = "adjectival";
			pos_sub = "adjective";
		}
		else if(pos.equals("d")){//adverbs
			pos_main = "adverbial";
			pos_sub = "adverb";
		}
		else if(pos.equals("c")){//conjunctions
			pos_main = "adverbial";
			pos_sub = "conjunction";
		}
		else if(pos.equals("r")){//preps
			pos_main = "adverbial";
			pos_sub = "preposition";
		}
		else if(pos.equals("g")){//particles
			pos_main = "adverbial";
			pos_sub = "particle";
		}
		else if(pos.equals("m")){//numerals
			pos_main = "adjectival";
			pos_sub = "numeral";
		}
		else if(pos.equals("i")){//interjections
			pos_main = "adverbial";
			pos_sub = "interjection";
		}
		else if(pos.equals("u")){//punctuation
			pos_main = "PUNCT";
			pos_sub = "PUNCT";
			lemma = form;
		}
		else if(pos.equals("p")){//personal pronouns
			pos_main = "nominal";
			pos_sub = "personal";
		}
		else if(pos.equals("b")){//coordinating conjunctions
			pos_main = "adverbial";
			pos_sub = "coordinator";
		}
		else if(pos.equals("z")){
			pos_main = "GAP"; pos_sub = "GAP";
		}
		else if(rel.equals("GAP") || lemma.equals("G") || lemma.equals("...")){//handle gaps
			pos_main = "GAP"; pos_sub = "GAP"; rel = "GAP"; 
			form = "..."; lemma = "...";
		}
		else {//some tags have not been handled
			System.out.println(form + "\t" + pos + "\t" + "pos:" + "unknown" + "\t" + ref);
			pos_main = "GAP"; pos_sub = "GAP"; rel = "GAP"; 
			form = "..."; lemma = "...";
		}
		
		// Morph is read by position 0 to 7, and a missing position stays '-', which every switch
		// maps to null. For example, "3saia" gives PERS=3, NUM=sg, TENSE=aor, MOOD=ind and
		// VOICE=act, leaving gender, case and degree null.
		char person_c = '-', number_c = '-', tense_c = '-', mood_c = '-',
			 voice_c = '-', gender_c = '-', ncase_c = '-', degree_c  = '-';
		if(morph.length() > 0) person_c = Character.toLowerCase(morph.charAt(0));
		if(morph.length() > 1) number_c = Character.toLowerCase(morph.charAt(1));
		if(morph.length() > 2) tense_c = Character.toLowerCase(morph.charAt(2));
		if(morph.length() > 3) mood_c = Character.toLowerCase(morph.charAt(3));
		if(morph.length() > 4) voice_c = Character.toLowerCase(morph.charAt(4));
		if(morph.length() > 5) gender_c = Character.toLowerCase(morph.charAt(5));
		if(morph.length() > 6) ncase_c = Character.toLowerCase(morph.charAt(6));
		if(morph.length() > 7) degree_c = Character.toLowerCase(morph.charAt(7));

		switch(person_c) {
		   case '1':
			   person = "PERS=1";
			   break;
		   case '2':
			   person = "PERS=2";
			   break;
		   case '3':
			   person = "PERS=3";
			   break;
	   	default:
	   		person = null;
	   	}
		switch(number_c) {
		   case 's':
			   number = "NUM=sg";
			   break;
		   case 'p':
			   number = "NUM=pl";
			   break;
		   case 'd':
			   number = "NUM=dual";
			   break;
	   	default:
	   		number = null;
	   	}
		switch(tense_c) {
		   case 'p':
			   tense = "TENSE=pres";
			   break;
		   case 'i':
			   tense = "TENSE=impf";
			   break;
		   case 'f':
			   tense = "TENSE=fut";
			   break;
		   case 't':
			   tense = "TENSE=futpf";
			   break;
		   case 'a':
			   tense = "TENSE=aor";
			   break;
		   case 'r':
			   tense = "TENSE=pf";
			   break;
		   case 'l':
			   tense = "TENSE=plupf";
			   break;
	   	default:
	   		tense = null;
	   	}
		switch(mood_c) {
		   case 'i':
			   mood = "MOOD=ind";
			   break;
		   case 's':
			   mood = "MOOD=subj";
			   break;
		   case 'm':
			   mood = "MOOD=imp";
			   break;
		   case 'o':
			   mood = "MOOD=opt";
			   break;
		   // The infinitive and participle codes change the subclass from finite instead of
		   // setting a mood. The participle case falls through to default, and mood stays null for
		   // both.
		   case 'n':
			   pos_sub = "infinitive";
			   break;
		   case 'p': //participle
			   pos_sub = "participle";
	   	default:
	   		mood = null;
	   	}
		switch(voice_c) {
		   case 'a':
			   voice = "VOICE=act";
			   break;
		   case 'p':
			   voice = "VOICE=pass";
			   break;
		   case 'm':
			   voice = "VOICE=mid";
			   break;
		   case 'e':
			   voice = "VOICE=mid";
			   break;
	   	default:
	   		voice = null;
	   	}
		switch(gender_c) {
		   case 'm':
			   gender = "GEND=masc";
			   break;
		   case 'f':
			   gender = "GEND=fem";
			   break;
		   case 'n':
			   gender = "GEND=neut";
			   break;
		   case 'c':
			   gender = "GEND=comm";
			   break;
	   	default:
	   		gender = null;
	   	}
		switch(ncase_c) {
		   case 'n':
			   ncase = "CASE=nom";
			   break;
		   case 'g':
			   ncase = "CASE=gen";
			   break;
		   case 'a':
			   ncase = "CASE=acc";
			   break;
		   case 'd':
			   ncase = "CASE=dat";
			   break;
		   case 'v':
			   ncase = "CASE=voc";
			   break;
	   	default:
	   		ncase = null;
	   	}
		switch(degree_c) {
		   case 'c':
			   degree = "DEGR=comp";
			   break;
		   case 's':
			   degree = "DEGR=sup";
			   break;
	   	default:
	   		degree = null;
	   	}

		// With tense p, i or r, a passive voice code gives VOICE=mid. For example, tense 'p' with
		// voice 'p' ends as VOICE=mid.
		if(( tense_c == 'p' || tense_c == 'i' || tense_c == 'r') && voice_c == 'p') voice = "VOICE=mid";//treat passive as middle
		if(tense_c == 'e'){//middle 
			System.out.println("Weird tense: " + form + "\n");
			voice = "VOICE=mid";
		}
		// These lemma checks run after the pos-letter mapping and override its classes.
		if(lemma.equals("\u1f41")||lemma.equals("\u1f49")||lemma.equals("\u1f21")){
			pos_main = "adjectival";
			pos_sub = "article";
		}
		// "τις" also appears in the indefinite list below. This sets common gender for it unless
		// it is neuter, so the masculine default for indefinites below does not reach it.
		if((lemma.equals("τίς") || lemma.equals("τις")) && gender_c != 'n') gender = "GEND=comm";
		if(lemma.equals("ἐγώ") || lemma.equals("σύ")||lemma.equals("ἡμεῖς")||lemma.equals("ὑμεῖς"))
			gender = "GEND=comm";
		// In this else-if chain the first matching list wins, so a lemma in two lists takes the
		// earlier class.
		if(lemma.equals("ἐγώ") || lemma.equals("σύ")||lemma.equals("ἡμεῖς")||lemma.equals("ὑμεῖς")
				|| lemma.equals("ἐμαυτοῦ")|| lemma.equals("σεαυτοῦ") || lemma.equals("σαυτοῦ") || lemma.equals("ἑαυτοῦ")
				|| lemma.equals("ἀλλήλων") || lemma.equals("σφεῖς")  || lemma.equals("νιν") || lemma.equals("μιν") || lemma.equals("ἕ")){//personal
			pos_main = "nominal";
			pos_sub = "personal";
		}
		else if(lemma.equals("αὐτός") || lemma.equals("ὅδε") || lemma.equals("οὗτος") || lemma.equals("ἐκεῖνος")|| lemma.equals("τοιοῦτος")|| lemma.equals("τοσοῦτος")|| lemma.equals("τοιόσδε")|| lemma.equals("τοσόσδε")|| lemma.equals("τηλικόσδε")|| lemma.equals("τηλικοῦτος")|| lemma.equals("τοῖος")|| lemma.equals("τόσος")|| lemma.equals("τηλικός")){//demonstrative
			pos_main = "adjectival";
			pos_sub = "demonstrative";
		}
		else if(lemma.equals("ὅς") || lemma.equals("ὅστις") || lemma.equals("ὅσος")  || lemma.equals("οἷος")|| lemma.equals("\u1f41\u03c0\u03bf\u1fd6\u03bf\u03c2")|| lemma.equals("ὅσπερ")|| lemma.equals("ἡλίκος")|| lemma.equals("ὁπόσος")|| lemma.equals("ὁπότερος")|| lemma.equals("ὁπηλίκος")|| lemma.equals("ὅστε")|| lemma.equals("ὅσγε")){//relative
			pos_main = "nominal";
			pos_sub = "relative";
		}
		else if(lemma.equals("δεῖνα") || lemma.equals("τις") || lemma.equals("οὐδείς")|| lemma.equals("μηδείς") || lemma.equals("ποιός")|| lemma.equals("ποσός")|| lemma.equals("ἕκαστος")|| lemma.equals("ἑκάτερος")|| lemma.equals("πᾶς") || lemma.equals("ἅπας")|| lemma.equals("ἕτερος")|| lemma.equals("ἄλλος") || lemma.equals("οὐδέτερος")|| lemma.equals("μηδέτερος")){//indefinite
			pos_main = "adjectival";
			pos_sub = "indefinite";
		}
		else if((lemma.equals("τίς") || lemma.equals("πηλίκος") || lemma.equals("ποῖος") || lemma.equals("πόσος") || lemma.equals("ποταπός") || lemma.equals("πότερος")) && !pos.equals("d")){//interrogative
			pos_main = "adjectival";
			pos_sub = "interrogative";
		}
		// Only the listed cardinals need pos 'a'. The suffix patterns and ἑκατόν sit outside that
		// parenthesis and match with any pos.
		if(pos.equals("a") && (
				lemma.equals("εἷς") || lemma.equals("δύο") || lemma.equals("τρεῖς") || lemma.equals("τέσσαρες") || lemma.equals("πέντε")
						|| lemma.equals("ἕξ") || lemma.equals("ἑπτά") || lemma.equals("ὀκτώ") || lemma.equals("ἐννέα") || lemma.equals("δέκα")|| lemma.equals("\u1f15\u03bd\u03b4\u03b5\u03ba\u03b1") || lemma.equals("δώδεκα") || lemma.equals("εἴκοσι")) || lemma.matches(".*κοντα") 
						|| lemma.equals("ἑκατόν")|| lemma.matches(".*κόσιοι")|| lemma.matches(".*χίλιοι")|| lemma.matches(".*μύριοι"))
			{
			pos_main = "adjectival";
			pos_sub = "numeral";
		}
		// A participle with no tense code defaults to present.
		if(pos_sub != null && pos_sub.equals("participle") && tense == null)
			tense = "TENSE=pres";
		
		if(pos_sub != null && pos_sub.equals("indefinite") && gender == null)
			gender = "GEND=masc";
		// This form is forced to adverb last, undoing any class or gender set above.
		if(form.equals("ἄλλως")){
			pos_main = "adverbial";
			pos_sub = "adverb";
			gender = null;
		}
		return new String[] {pos_main, pos_sub, person, number, tense, mood, voice, gender, ncase, degree};
	}

	/**
	 * Climbs through heads whose pos is "C" or "C-" to the first head whose pos is "V" or "V-". It
	 * returns null at the root or at any other head.
	 */
	public Node getVerbalHead(){
		if(this.head == null) return null;
		if(this.head.pos.matches("V-?")) return this.head;
		if(this.head.pos.matches("C-?")) return this.head.getVerbalHead();
		return null;
	}
	
	/**
	 * Searches all descendants depth-first for pos "Pr". Children with a null pos are not tested
	 * but are still searched below.
	 */
	public boolean hasRelativeChild(List<Node> tree){
		boolean found = false;
		for(Node child : this.children(tree)){
			if(! (child.pos == null) && child.pos.equals("Pr")){
				found = true;
				break;
			}
			found = child.hasRelativeChild(tree);
			if(found) break;
		}
		return found;
	}
	
	/**
	 * The rel argument is used as a regular expression found anywhere in this rel, so "OBJ" also
	 * matches "OBJ_CO". Only AuxP, AuxC and COORD nodes pass the search down to their children.
	 */
	public boolean isRel(List<Node> tree, String rel){
		if(this.rel.matches(".*" + rel+".*")) return true;
		else if(this.rel.matches("(AuxP|AuxC|COORD)")){
			boolean sub = false;
			for(Node child : this.children(tree))
				if(child.isRel(tree, rel)){
					sub = true;
					break;
				}
			if(sub) return true;
			else return false;
		}
		return false;
	}
}
